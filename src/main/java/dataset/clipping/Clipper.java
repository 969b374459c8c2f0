package dataset.clipping;

import org.simpleframework.xml.Root;

import process.Processable;

/**
 * A class that breaks up a dataset into smaller clips with associated names. A
 * Clipper accepts a single Dataset and returns a single Dataset (as a
 * ClippedDataset).
 */
@Root
public interface Clipper extends Processable {
    /**
     * AbstractClipper and SizeClipper sort the assigned dataset before splitting it.
     */
    public ClippedDataset clip();
}
