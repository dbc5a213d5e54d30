package ncsa.tools.trebuchet.core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Brings a file named by a path or URL to this machine.
 */
public class Trebuchet
{
    /**
     * A plain path or file: URL is returned as that file; any other URL is copied into targetDir
     * under the last segment of its path, and an existing copy is kept unless overwrite is true.
     */
    public static File maybeTransfer(String uri, File targetDir, boolean overwrite) throws IOException
    {
        URL url;
        try
        {
            url=new URL(uri);
        }
        
        catch (MalformedURLException notUrl)
        {
            // Text that does not parse as a URL, such as a plain relative path, is taken as a
            // local file.
            return new File(uri);
        }
        
        if (url.getProtocol().equals("file"))
        {
            // getPath is not decoded, so percent escapes stay in the file name.
            return new File(url.getPath());
        }
        
        // For example, a URL path /scripts/served.xml is saved as served.xml in targetDir.
        File target=new File(targetDir,new File(url.getPath()).getName());
        if (overwrite||!target.exists())
        {
            try (InputStream in=url.openStream())
            {
                // REPLACE_EXISTING is needed when overwrite is true, because otherwise the copy
                // fails on an existing target.
                Files.copy(in,target.toPath(),StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return target;
    }
}
