/*
 * Callbacks for changes to a row, a column, a cell or the whole dataset.
 */
package dataset;

public interface DatasetObserver {
	public abstract void rowChanged(int row);
	public abstract void columnChanged(int column);
	public abstract void cellChanged(int row, int column);
	public abstract void allChanged();
}
