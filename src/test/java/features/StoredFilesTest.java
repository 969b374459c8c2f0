/*
 * Reads shipped files back by name. The Default Mean feature must load as a Mean that keeps its
 * process name, and the Datashop process must have 20 initial input columns and more than ten
 * steps.
 */
package features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import features.sgr.Mean;

import org.junit.Test;

import process.Process;
import process.ProcessManager;

public class StoredFilesTest {
    @Test
    public void shippedFeatureFileReadsBack() {
        Feature f = FeatureManager.getInstance().readFile("Default Mean");
        assertTrue(f instanceof Mean);
        assertEquals("Default Mean", f.getProcessName());
    }

    @Test
    public void shippedDatashopProcessReadsBack() {
        Process p = ProcessManager.getInstance().readFile("Datashop");
        assertEquals("Datashop", p.getProcessName());
        assertEquals(20, p.getInitialInputColumns().size());
        assertTrue(p.getProcessList().size() > 10);
    }
}
