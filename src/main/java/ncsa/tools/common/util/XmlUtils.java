/*
 * Parses the file at a path into a DOM document and hands its root element to the bean, which
 * reads its own fields from it.
 */
package ncsa.tools.common.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import ncsa.tools.common.UserFacing;

/**
 * Reads beans from XML files.
 */
public class XmlUtils
{
    public static void deserializeUserFacingBeanFromFile(String path, UserFacing bean) throws Exception
    {
        bean.readElement(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement());
    }
}
