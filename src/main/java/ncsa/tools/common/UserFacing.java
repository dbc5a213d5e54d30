package ncsa.tools.common;

import org.w3c.dom.Element;

/**
 * A bean that reads itself from its XML element.
 */
public interface UserFacing
{
    /**
     * Called with the document's root element; the bean sets its own fields from it.
     */
    void readElement(Element element);
}
