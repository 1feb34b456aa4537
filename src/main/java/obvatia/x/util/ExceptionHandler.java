/*
 * Logs an exception and, during a JSF request, also shows the given message as a page-wide error.
 */
package obvatia.x.util;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

public class ExceptionHandler
{
    private static final Logger LOGGER = new Logger(ExceptionHandler.class);

    public static void handleException(String message, Exception ex)
    {
        LOGGER.error(ex);
        FacesContext context = FacesContext.getCurrentInstance();
        if (context != null)
        {
            // A null client ID makes the message global instead of tied to one component.
            context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, message, null));
        }
    }
}
