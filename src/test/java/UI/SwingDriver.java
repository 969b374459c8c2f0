package UI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the program's modal dialogs from a test thread, as a user would.
 */
class SwingDriver {
    static final long TIMEOUT = 20000;

    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    static <T> T onEdt(final Callable<T> c) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> error = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.set(c.call());
                } catch (Exception e) {
                    error.set(e);
                }
            }
        });
        if (error.get() != null)
            throw error.get();
        return result.get();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!onEdt(condition)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    /**
     * Waits for a showing dialog that holds a component of the given class (or is one). The
     * newest dialog is searched first, as it is the one a user faces.
     */
    static <T extends Component> T find(final Class<T> type) throws Exception {
        final AtomicReference<T> found = new AtomicReference<T>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Window[] windows = Window.getWindows();
                for (int i = windows.length - 1; i >= 0; i--) {
                    Window w = windows[i];
                    if (w.isShowing() && w instanceof JDialog) {
                        for (T c : all(w, type))
                            if (c.isShowing()) {
                                found.set(c);
                                return true;
                            }
                    }
                }
                return false;
            }
        });
        return found.get();
    }

    static <T extends Component> T first(Component c, Class<T> type) {
        List<T> all = all(c, type);
        return all.isEmpty() ? null : all.get(0);
    }

    static <T extends Component> T named(Component c, Class<T> type, String name) {
        for (T found : all(c, type))
            if (name.equals(found.getName()))
                return found;
        return null;
    }

    static <T extends Component> List<T> all(Component c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(c))
            found.add(type.cast(c));
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                found.addAll(all(child, type));
        return found;
    }

    /** Clicks the button without waiting, since it may open a modal dialog. */
    static void click(final Component root, final String text) throws Exception {
        final AbstractButton button = onEdt(new Callable<AbstractButton>() {
            public AbstractButton call() {
                for (AbstractButton b : all(root, AbstractButton.class))
                    if (text.equals(b.getText()))
                        return b;
                throw new AssertionError("no button " + text);
            }
        });
        later(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** Picks the file in the open file chooser, or cancels it where f is null. */
    static void chooseFile(final File f) throws Exception {
        final JFileChooser chooser = find(JFileChooser.class);
        onEdt(new Callable<Void>() {
            public Void call() {
                if (f == null) {
                    chooser.cancelSelection();
                    return null;
                }
                chooser.setSelectedFile(f);
                chooser.approveSelection();
                return null;
            }
        });
    }

    /** Closes the open message box and returns its message. */
    static String closeMessage() throws Exception {
        return answer(JOptionPane.OK_OPTION, null);
    }

    /**
     * Answers the open message box with the option and, where text is not null, that text typed
     * into it; returns its message.
     */
    static String answer(final int option, final String text) throws Exception {
        final JOptionPane pane = find(JOptionPane.class);
        return onEdt(new Callable<String>() {
            public String call() {
                String message = String.valueOf(pane.getMessage());
                if (text != null)
                    pane.setInputValue(text);
                pane.setValue(option);
                return message;
            }
        });
    }
}
