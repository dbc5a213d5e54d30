/*
 * Records the started plug-in in a static field, so getDefault returns null until the bundle's
 * start has run.
 */
package ncsa.tools.elf.osgi;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * Activator of the runtime bundle.
 */
public class RuntimeActivator extends Plugin
{
    private static RuntimeActivator plugin;
    
    public void start(BundleContext context) throws Exception
    {
        super.start(context);
        plugin=this;
    }
    
    public static RuntimeActivator getDefault()
    {
        return plugin;
    }
}
