package ncsa.tools.elf.core;

import org.eclipse.core.runtime.Plugin;

/**
 * An object with an instance id, owned by a plug-in.
 */
public interface IIdentifiable
{
    /**
     * Debug puts this id at the start of each log line.
     */
    void setInstanceId(String id);
    
    String getInstanceId();
    
    Plugin getPlugin();
}
