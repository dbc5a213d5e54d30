/*
 * Prefixes each message with the source's instance id in brackets, so an id run7 and the message
 * started give "[run7] started", and logs it under the source class's log4j logger.
 */
package ncsa.tools.elf.core.utils;

import ncsa.tools.elf.core.IIdentifiable;
import ncsa.tools.elf.logging.LoggingActivator;

/**
 * Logs messages of an identifiable source, led by its instance id.
 */
public class Debug
{
    public static void debug(IIdentifiable source, String message)
    {
        LoggingActivator.getDefault().getLogger(source.getClass()).debug("["+source.getInstanceId()+"] "+message);
    }
    
    public static void error(IIdentifiable source, String message, Throwable t)
    {
        LoggingActivator.getDefault().getLogger(source.getClass()).error("["+source.getInstanceId()+"] "+message,t);
    }
}
