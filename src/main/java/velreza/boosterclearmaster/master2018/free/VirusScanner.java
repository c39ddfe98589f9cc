package velreza.boosterclearmaster.master2018.free;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Looks for known virus signatures in a file. The first is the EICAR anti-virus test string,
 * the standard harmless file for trying out a scanner.
 */
public class VirusScanner {
    private static final byte[][] SIGNATURES = {
            ("X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*").getBytes(),
    };
    private static final int CHUNK = 64 * 1024;
    private static final int LONGEST = longest();

    private static int longest() {
        int longest = 0;
        for (byte[] signature : SIGNATURES) {
            longest = Math.max(longest, signature.length);
        }
        return longest;
    }

    /**
     * The number (from 1) of the first signature found in the file; 0 when it is clean or cannot
     * be read.
     */
    public static int scan(String path) {
        byte[] buffer = new byte[CHUNK + LONGEST];
        try (InputStream in = new FileInputStream(path)) {
            int kept = 0;
            int read;
            while ((read = in.read(buffer, kept, CHUNK)) > 0) {
                int length = kept + read;
                for (int s = 0; s < SIGNATURES.length; s++) {
                    if (contains(buffer, length, SIGNATURES[s])) {
                        return s + 1;
                    }
                }
                // The tail is kept, so a signature across two reads is still found.
                kept = Math.min(length, LONGEST - 1);
                System.arraycopy(buffer, length - kept, buffer, 0, kept);
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    private static boolean contains(byte[] data, int length, byte[] signature) {
        outer:
        for (int i = 0; i + signature.length <= length; i++) {
            for (int j = 0; j < signature.length; j++) {
                if (data[i + j] != signature[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
