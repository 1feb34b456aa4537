/*
 * Logs each HTTP session creation and destruction by session ID. On destruction it also logs out
 * from the ABSSolute server and ends the conversation through Utils before logging the end.
 */
package obvatia.scan.listener;

import obvatia.x.util.Logger;
import obvatia.x.util.Utils;

import javax.servlet.annotation.WebListener;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

@WebListener
public class SessionListener implements HttpSessionListener
{
    private final Logger logger = new Logger(getClass());

    @Override
    public void sessionCreated(HttpSessionEvent httpSessionEvent)
    {
        logger.info("************************************************");
        logger.info("HTTP session CREATED: " + httpSessionEvent.getSession().getId());
        logger.info("************************************************");
    }

    @Override
    public void sessionDestroyed(HttpSessionEvent httpSessionEvent)
    {
        logger.info("************************************************");
        // A failed logout is logged as an error and does not stop the closing log lines.
        try
        {
            Utils.logoutFromAbsServerAndEndConversation(httpSessionEvent.getSession());
            logger.info("Logged out from ABSSolute server OK");
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        logger.info("HTTP session DESTROYED: " + httpSessionEvent.getSession().getId());
        logger.info("************************************************");
    }
}
