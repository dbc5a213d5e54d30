/*
 * Stores the bootstrap home as a path string and the bootstrap properties object as given;
 * getBootstrapProperties returns null until configure has run.
 */
package ncsa.tools.elf.core.internal;

import java.io.File;
import java.util.Properties;

/**
 * The platform's configurator: holds the bootstrap home and the bootstrap properties.
 */
public class ElfInternal
{
    private String bootstrapHome;
    private Properties bootstrapProperties;
    
    public void configure(File bootstrapHome, Properties bootstrapProperties)
    {
        // Made absolute, so the stored home no longer depends on the working directory.
        this.bootstrapHome=bootstrapHome.getAbsolutePath();
        this.bootstrapProperties=bootstrapProperties;
    }
    
    /**
     * Unlike configure, stores the string as given, without making it absolute.
     */
    public void setBootstrapHome(String bootstrapHome)
    {
        this.bootstrapHome=bootstrapHome;
    }
    
    public Properties getBootstrapProperties()
    {
        return bootstrapProperties;
    }
}
