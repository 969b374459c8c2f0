/*
 * Drives a Swing progress bar held in one field. The three update methods post their changes to
 * the event dispatch thread with invokeLater, while reset, isActive, setInText and
 * getCurrentPercent act on the bar directly on the calling thread. A bar must be supplied by the
 * constructor or setProgressBar before any other call.
 */
package elneVex;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ElneVex
{
	private JProgressBar iProgressBar;

	public ElneVex()
	{
	}

	public ElneVex(JProgressBar pb)
	{
		iProgressBar = pb;
	}
	
	public void setProgressBar(JProgressBar pb)
	{
		iProgressBar = pb;
	}

	public void update(final int increment)
	{
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				iProgressBar.setVisible(true);
				iProgressBar.setIndeterminate(false);
				// The increment adds to the current value, so 30 then 80 gives 110, which reaches
				// 100 and calls reset, zeroing and hiding the bar.
				iProgressBar.setValue(iProgressBar.getValue() + increment);
				
				if (getCurrentPercent() >= 100)
				{
					reset();
					return;
				}
			}
		};
		SwingUtilities.invokeLater(runnable);
	}

	public void update()
	{
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				// The value is zeroed so that a later increment counts up from zero once the bar
				// leaves indeterminate mode.
				iProgressBar.setValue(0);
				iProgressBar.setVisible(true);
				iProgressBar.setIndeterminate(true);
			}
		};
		SwingUtilities.invokeLater(runnable);
	}

	public void updateByPercent(final int percentage)
	{
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				iProgressBar.setVisible(true);
				iProgressBar.setIndeterminate(false);
				iProgressBar.setValue(percentage);
										
				if (percentage >= 100)
				{
					reset();					
					return;
				}
			}
		};
		SwingUtilities.invokeLater(runnable);
	}
	
	public void reset()
	{
		iProgressBar.setStringPainted(false);
		iProgressBar.setValue(0);
		iProgressBar.setVisible(false);
	}

	public boolean isActive()
	{
		return iProgressBar.isVisible();
	}

	public void setInText(String str)
	{
		iProgressBar.setStringPainted(true);
		iProgressBar.setString(str);
	}
	
	public int getCurrentPercent()
	{
		return iProgressBar.getValue();
	}
}
