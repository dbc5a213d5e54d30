/*
 * Runs as the Equinox application entry point. It pulls the launch arguments and turns on logging,
 * then drives a Bootstrap through configure, initialize and start in that order. A phase that
 * throws is logged and reported through Bootstrap.failed, and the run ends with that phase's own
 * negative code, so the exit value shows which phase broke. Anything thrown outside those guarded
 * phases, including logging setup, is printed and rethrown wrapped in an Exception.
 */
package ncsa.tools.elf.osgi;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import ncsa.tools.elf.logging.LoggingActivator;
import ncsa.tools.elf.runtime.Bootstrap;

import org.apache.log4j.Logger;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

public class ElfRuntime implements IApplication
{
    public Object start(IApplicationContext context) throws Exception
    {
        String[] args=(String[])context.getArguments().get("application.args");
        
        try
        {
            LoggingActivator.getDefault().setUseMapping(true);
            LoggingActivator.getDefault().initializeLogging();
            Logger logger=LoggingActivator.getDefault().getLogger(ElfRuntime.class);
            
            List<String> list=new LinkedList<String>(Arrays.asList(args));
            logger.debug("Args: "+list);
            // Bootstrap's command-line parser rejects options it does not declare, so this
            // launcher flag is stripped before configure; List.remove drops only its first
            // occurrence.
            if (list.contains("-pdelaunch"))
            {
                logger.debug("Removing -pdelaunch");
                list.remove("-pdelaunch");
                args=list.toArray(new String[list.size()]);
            }
            
            Bootstrap bootstrap=new Bootstrap();
            
            try
            {
                bootstrap.configure(args);
                bootstrap.alive();
            }
            
            catch (Throwable t)
            {
                logger.error("Bootstrap configuration failed",t);
                bootstrap.failed(t);
                // Failures map to -11 for configuration, -22 for initialization and -33 for
                // running, while a full run returns EXIT_OK.
                return -11;
            }
            
            try
            {
                bootstrap.initialize();
            }
            
            catch (Throwable t)
            {
                logger.error("Bootstrap initialization failed",t);
                bootstrap.failed(t);
                return -22;
            }
            
            try
            {
                bootstrap.start();
            }
            
            catch (Throwable t)
            {
                logger.error("Bootstrap runtime failed",t);
                bootstrap.failed(t);
                return -33;
            }

            // Reached only when all three phases returned normally.
            bootstrap.success();            
        }
        
        catch (Throwable t)
        {
            t.printStackTrace();
            throw new Exception(t);
        }

        return IApplication.EXIT_OK;
    }

    public void stop()
    {
    }
}
