/*
 * A final class with no members, so it holds no values.
 */
package velreza.boosterclearmaster.master2018;

public final class Constants {
}
