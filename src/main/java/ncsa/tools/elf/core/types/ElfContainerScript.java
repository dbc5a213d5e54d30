/*
 * Reads a container script element: its name attribute, and one Property per requiredOutput
 * element with a null value that ElfContainer.start later fills. The instance id is only stored
 * here for callers.
 */
package ncsa.tools.elf.core.types;

import ncsa.tools.common.UserFacing;
import ncsa.tools.common.types.Property;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The container script: the container's name and the outputs the run must give.
 */
public class ElfContainerScript implements UserFacing
{
    private String name;
    private Property[] requiredOutput;
    private String instanceId;
    
    public void readElement(Element element)
    {
        name=element.getAttribute("name");
        // getElementsByTagName searches all descendants in document order, not just direct
        // children, so nested requiredOutput elements count too.
        NodeList outputs=element.getElementsByTagName("requiredOutput");
        requiredOutput=new Property[outputs.getLength()];
        for (int i=0; i<requiredOutput.length; i++)
        {
            requiredOutput[i]=new Property(((Element)outputs.item(i)).getAttribute("name"),null);
        }
    }
    
    public String getName()
    {
        return name;
    }
    
    public Property[] getRequiredOutput()
    {
        return requiredOutput;
    }
    
    public void setInstanceId(String instanceId)
    {
        this.instanceId=instanceId;
    }
    
    public String getInstanceId()
    {
        return instanceId;
    }
}
