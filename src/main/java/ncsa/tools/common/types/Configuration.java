package ncsa.tools.common.types;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Properties kept by name; a later property replaces an earlier one of the same name.
 */
public class Configuration
{
    /**
     * Keeps insertion order. Replacing a name keeps that name's first position.
     */
    private final Map<String,Property> properties=new LinkedHashMap<String,Property>();
    
    public void addProperty(Property property)
    {
        // A later property with the same name replaces the earlier one.
        properties.put(property.getName(),property);
    }
    
    public void addProperty(String name, String value)
    {
        addProperty(new Property(name,value));
    }
    
    public Property getProperty(String name)
    {
        // Returns null when no property of that name was added.
        return properties.get(name);
    }
}
