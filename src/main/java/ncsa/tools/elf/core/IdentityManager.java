package ncsa.tools.elf.core;

import java.util.UUID;

/**
 * Makes the instance ids of the platform's objects.
 */
public class IdentityManager
{
    /**
     * Made once per manager, so calls without a baseId property all return this same id.
     */
    private final String generatedId=UUID.randomUUID().toString();
    
    /**
     * The bootstrap property baseId when there is one, else an id made once for this platform.
     */
    public String getBaseId()
    {
        return ElfPlatform.getInstance().getConfigurator().getBootstrapProperties().getProperty("baseId",generatedId);
    }
    
    public String getIdForChild(String parentId, String type, String name)
    {
        // For example, parent run7, type bootstrap and name elf give run7/bootstrap:elf.
        return parentId+"/"+type+":"+name;
    }
}
