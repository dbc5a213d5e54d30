package ncsa.tools.elf.logging;

import java.io.File;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Sets up log4j and hands out its loggers.
 */
public class LoggingActivator
{
    private static LoggingActivator instance;
    
    /**
     * Off by default, so log4j.properties is ignored unless setUseMapping(true) is called first.
     */
    private boolean useMapping;
    
    public static synchronized LoggingActivator getDefault()
    {
        // Synchronized, so concurrent first calls still create a single instance.
        if (instance==null)
        {
            instance=new LoggingActivator();
        }
        return instance;
    }
    
    public void setUseMapping(boolean useMapping)
    {
        this.useMapping=useMapping;
    }
    
    /**
     * With mapping on, a log4j.properties in the working directory configures log4j; otherwise
     * log4j's basic console configuration is used.
     */
    public void initializeLogging()
    {
        // Without the reset a second call would add a second appender.
        LogManager.resetConfiguration();
        File mapping=new File("log4j.properties");
        // The file is resolved against the working directory. With mapping on but no such file,
        // the basic console configuration is used.
        if (useMapping&&mapping.isFile())
        {
            PropertyConfigurator.configure(mapping.getAbsolutePath());
        }
        else
        {
            BasicConfigurator.configure();
        }
    }
    
    public Logger getLogger(Class<?> type)
    {
        return Logger.getLogger(type);
    }
}
