/*
 * Holds one process-wide instance, created at class load, that shares an identity manager, an
 * event manager and a configurator. The configurator starts null and must be set through
 * setConfigurator before getAllManagerProperties or IdentityManager.getBaseId runs, since both
 * read its bootstrap properties.
 */
package ncsa.tools.elf.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import ncsa.tools.common.types.Property;
import ncsa.tools.elf.core.internal.ElfInternal;

/**
 * The single platform that holds the configurator and the managers.
 */
public class ElfPlatform
{
    private static final ElfPlatform instance=new ElfPlatform();
    
    private final IdentityManager identityManager=new IdentityManager();
    private final EventManager eventManager=new EventManager();
    private ElfInternal configurator;
    
    public static ElfPlatform getInstance()
    {
        return instance;
    }
    
    public void setConfigurator(ElfInternal configurator)
    {
        this.configurator=configurator;
    }
    
    public ElfInternal getConfigurator()
    {
        return configurator;
    }
    
    public IdentityManager getIdentityManager()
    {
        return identityManager;
    }
    
    public EventManager getEventManager()
    {
        return eventManager;
    }
    
    /**
     * One property for each bootstrap property the configurator holds.
     */
    public List<Property> getAllManagerProperties()
    {
        // A configurator that is unset or never configured gives a NullPointerException here or on
        // the next line.
        Properties properties=configurator.getBootstrapProperties();
        List<Property> all=new ArrayList<Property>();
        // stringPropertyNames includes names from the Properties' defaults and has no fixed order,
        // so callers must not rely on the list's order.
        for (String name : properties.stringPropertyNames())
        {
            all.add(new Property(name,properties.getProperty(name)));
        }
        return all;
    }
}
