/*
 * Starts ElfRuntime with an application context built by a proxy, and redirects standard output to
 * capture the status lines. Each run gets the temporary folder as bootstrap home and a properties
 * file setting greeting to hello, plus any extra options. The tests expect success with the
 * outputs printed, the pdelaunch option tolerated, and a distinct negative return for failures
 * while parsing, deserializing and running.
 */
package ncsa.tools.elf.osgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs ElfRuntime as Equinox starts it, on files in a temporary folder.
 */
public class ElfRuntimeTest
{
    @Rule
    public TemporaryFolder folder=new TemporaryFolder();
    
    private final ByteArrayOutputStream out=new ByteArrayOutputStream();
    private File home;
    private String script;
    
    @Before
    public void writeFiles() throws Exception
    {
        home=folder.getRoot();
        script=writeScript("hello.xml","greeting");
        Files.writeString(new File(home,"bootstrap.properties").toPath(),"greeting=hello\n");
    }
    
    private String writeScript(String name, String output) throws Exception
    {
        File file=new File(home,name);
        // Every script also requires bootstrap.home, which the success test expects to be the
        // absolute home path.
        Files.writeString(file.toPath(),"<elf-container name=\"hello\"><requiredOutput name=\""+output+
            "\"/><requiredOutput name=\"bootstrap.home\"/></elf-container>");
        return file.getPath();
    }
    
    private Object run(String... options) throws Exception
    {
        List<String> args=new ArrayList<String>(Arrays.asList("-bootstrapHome",home.getPath(),
            "-bootstrapProperties",new File(home,"bootstrap.properties").getPath()));
        args.addAll(Arrays.asList(options));
        Map<String,Object> arguments=Map.of("application.args",args.toArray(new String[0]));
        // The proxy answers every context method with the same argument map, so only getArguments
        // needs a meaningful result.
        IApplicationContext context=(IApplicationContext)Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {IApplicationContext.class},(proxy,method,params)->arguments);
        PrintStream saved=System.out;
        // Autoflush is on, so each println reaches the buffer before the assertions read it.
        System.setOut(new PrintStream(out,true));
        try
        {
            return new ElfRuntime().start(context);
        }
        
        finally
        {
            // Restoring in finally keeps later tests printing to the real console even when start
            // throws.
            System.setOut(saved);
        }
    }
    
    @Test
    public void goodScriptSucceedsWithItsOutput() throws Exception
    {
        assertEquals(IApplication.EXIT_OK,run("-containerPath",script));
        assertTrue(out.toString().contains("STATUS ALIVE\n"));
        assertTrue(out.toString().endsWith("STATUS SUCCESS\ngreeting=hello\nbootstrap.home="+home.getAbsolutePath()+"\n"));
    }
    
    @Test
    public void pdelaunchIsRemovedBeforeParsing() throws Exception
    {
        assertEquals(IApplication.EXIT_OK,run("-pdelaunch","-containerPath",script));
    }
    
    @Test
    public void eachFailedPhaseReturnsItsCode() throws Exception
    {
        // out keeps collecting across the three runs, so each check uses contains rather than
        // endsWith.
        assertEquals(-11,run("-unknown"));
        assertTrue(out.toString().contains("STATUS FAILED 1 Failed to parse command line"));
        // A missing file fails while deserializing with code 2 and returns -22; a script needing
        // an unsupplied output fails at start with code 1 and returns -33.
        assertEquals(-22,run("-containerPath",new File(home,"missing.xml").getPath()));
        assertTrue(out.toString().contains("STATUS FAILED 2 Failed to deserialize container script"));
        assertEquals(-33,run("-containerPath",writeScript("unsupplied.xml","nothing")));
        assertTrue(out.toString().contains("STATUS FAILED 1 Container module failure"));
    }
}
