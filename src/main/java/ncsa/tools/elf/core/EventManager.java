/*
 * Shutting down only logs an info line through the shared logging activator's logger.
 */
package ncsa.tools.elf.core;

import ncsa.tools.elf.logging.LoggingActivator;

/**
 * The platform's event manager.
 */
public class EventManager
{
    public void shutDown()
    {
        LoggingActivator.getDefault().getLogger(EventManager.class).info("Event manager shut down");
    }
}
