package UI;

import java.text.ParseException;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class EDMWorkbenchApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        try {
            show(new MainView(this));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A convenient static getter for the application instance.
     */
    public static EDMWorkbenchApp getApplication() {
        return Application.getInstance(EDMWorkbenchApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(EDMWorkbenchApp.class, args);
    }
}
