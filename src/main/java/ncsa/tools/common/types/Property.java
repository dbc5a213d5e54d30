/*
 * A mutable name and value pair; the no-argument constructor leaves both fields null until the
 * setters fill them in.
 */
package ncsa.tools.common.types;

/**
 * A named value.
 */
public class Property
{
    private String name;
    private String value;
    
    public Property()
    {
    }
    
    public Property(String name, String value)
    {
        this.name=name;
        this.value=value;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name=name;
    }
    
    public String getValue()
    {
        return value;
    }
    
    /**
     * ElfContainer.start writes each required output's value here, replacing the null that
     * ElfContainerScript.readElement leaves.
     */
    public void setValue(String value)
    {
        this.value=value;
    }
}
