/*
 * Checks KappaComputation.computeKappa on two single-column coder files against a value worked out
 * by hand.
 */
package kappa;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KappaComputationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File write(String name, String text) throws Exception {
        File f = tmp.newFile(name);
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }

    @Test
    public void kappaOfTwoCodersWorkedOutByHand() throws Exception {
        // Agreement 3/4; both coders' marginals give an expected agreement of 1/2.
        File a = write("a.csv", "Behavior\nA\nA\nB\nB\n");
        File b = write("b.csv", "Behavior\nA\nB\nB\nB\n");
        // Coder a marks A 2/4 and B 2/4, and coder b marks A 1/4 and B 3/4. Expected agreement is
        // 1/2·1/4 + 1/2·3/4 = 1/2, and kappa is (3/4 − 1/2)/(1 − 1/2) = 0.5.
        assertEquals(0.5, new KappaComputation().computeKappa(a, b, "Behavior"), 1e-9);
        // A file compared with itself agrees on every row, so kappa is 1.0.
        assertEquals(1.0, new KappaComputation().computeKappa(a, a, "Behavior"), 1e-9);
    }
}
