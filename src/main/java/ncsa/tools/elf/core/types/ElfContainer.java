/*
 * Wraps a parsed container script. initialize checks that the script names a container. start
 * copies each required output's value from the same-named property in the container configuration
 * into the script's output, so the configuration must be set before start whenever the script
 * lists any output.
 */
package ncsa.tools.elf.core.types;

import ncsa.tools.common.types.Configuration;
import ncsa.tools.common.types.Property;
import ncsa.tools.elf.core.exceptions.ActivationException;
import ncsa.tools.elf.core.exceptions.InitializationException;

/**
 * Runs a container script, filling its required outputs from the container's configuration.
 */
public class ElfContainer
{
    private final ElfContainerScript script;
    private String instanceId;
    private Configuration containerConfiguration;
    
    public ElfContainer(ElfContainerScript script)
    {
        this.script=script;
    }
    
    public void setInstanceId(String instanceId)
    {
        this.instanceId=instanceId;
    }
    
    public void setContainerConfiguration(Configuration containerConfiguration)
    {
        this.containerConfiguration=containerConfiguration;
    }
    
    public void initialize() throws InitializationException
    {
        // getAttribute gives an empty string for a missing name attribute, so a script without one
        // fails here with code 3.
        if (script.getName().isEmpty())
        {
            throw new InitializationException(3,"Container script names no container");
        }
    }
    
    public void start() throws ActivationException
    {
        for (Property output : script.getRequiredOutput())
        {
            Property found=containerConfiguration.getProperty(output.getName());
            // Stops at the first unmatched name, so outputs before it keep their filled values and
            // later ones stay null.
            if (found==null)
            {
                throw new ActivationException(1,"No value for required output "+output.getName());
            }
            output.setValue(found.getValue());
        }
    }
}
