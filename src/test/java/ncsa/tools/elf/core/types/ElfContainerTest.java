/*
 * Drives Bootstrap through configure, initialize and start on scripts in a temporary folder. One
 * test serves a script from a loopback HTTP server and expects it to be copied into the bootstrap
 * home, with its required output filled from the bootstrap properties. The other expects a script
 * without a name to fail initialize with code 3.
 */
package ncsa.tools.elf.core.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import ncsa.tools.elf.core.exceptions.InitializationException;
import ncsa.tools.elf.runtime.Bootstrap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * Container scripts fetched and run through Bootstrap, on files in a temporary folder.
 */
public class ElfContainerTest
{
    @Rule
    public TemporaryFolder folder=new TemporaryFolder();
    
    private Bootstrap configure(String containerPath) throws Exception
    {
        // The properties file supplies greeting=hello, the value the HTTP test expects in its
        // required output.
        File properties=folder.newFile("bootstrap.properties");
        Files.writeString(properties.toPath(),"greeting=hello\n");
        Bootstrap bootstrap=new Bootstrap();
        bootstrap.configure(new String[] {"-bootstrapProperties",properties.getPath(),"-bootstrapHome",
            folder.getRoot().getPath(),"-containerPath",containerPath});
        return bootstrap;
    }
    
    @Test
    public void scriptServedOverHttpIsCopiedAndRuns() throws Exception
    {
        byte[] script="<elf-container name=\"hello\"><requiredOutput name=\"greeting\"/></elf-container>".getBytes();
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the URL.
        HttpServer server=HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),0),0);
        server.createContext("/scripts/served.xml",exchange->
        {
            exchange.sendResponseHeaders(200,script.length);
            exchange.getResponseBody().write(script);
            exchange.close();
        });
        server.start();
        try
        {
            Bootstrap bootstrap=configure("http://localhost:"+server.getAddress().getPort()+"/scripts/served.xml");
            bootstrap.initialize();
            bootstrap.start();
            // The copy lands in the folder root because that is the bootstrap home passed to
            // configure, and the file keeps the last segment of the URL path.
            assertTrue(new File(folder.getRoot(),"served.xml").isFile());
            assertEquals("hello",bootstrap.getContainerScript().getRequiredOutput()[0].getValue());
        }
        
        finally
        {
            // Stopping with no delay frees the port even when an assertion fails.
            server.stop(0);
        }
    }
    
    @Test
    public void scriptWithoutNameFailsInitialize() throws Exception
    {
        File script=folder.newFile("nameless.xml");
        Files.writeString(script.toPath(),"<elf-container/>");
        try
        {
            configure(script.getPath()).initialize();
            fail();
        }
        
        catch (InitializationException ie)
        {
            assertEquals(3,ie.getErrorCode());
        }
    }
}
