/*
 * Checks how Bootstrap is configured from command-line arguments and a properties file in a
 * temporary folder. Values in the file override the same options given on the command line. A
 * missing home directory is created by default but rejected with code 1 when forceCreate is off.
 * The container script's instance id nests under the base id from the properties.
 */
package ncsa.tools.elf.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import ncsa.tools.elf.core.exceptions.ConfigurationException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Configures and initializes Bootstrap as ElfRuntime drives it, on files in a temporary folder.
 */
public class BootstrapTest
{
    @Rule
    public TemporaryFolder folder=new TemporaryFolder();
    
    private String write(String name, String text) throws Exception
    {
        // Files.writeString returns the path it wrote, so this yields the file's path as a string.
        return Files.writeString(new File(folder.getRoot(),name).toPath(),text).toString();
    }
    
    @Test
    public void propertiesFileWinsOverCommandLine() throws Exception
    {
        File home=folder.newFolder("fromFile");
        // The file sets both bootstrapHome and containerPath, which conflict with the options
        // passed on the command line below.
        String properties=write("bootstrap.properties","bootstrapHome="+home.getPath()+"\ncontainerPath=fromFile.xml\n");
        Bootstrap bootstrap=new Bootstrap();
        bootstrap.configure(new String[] {"-bootstrapProperties",properties,"-bootstrapHome",folder.getRoot().getPath(),
            "-containerPath","fromLine.xml"});
        assertEquals(home,bootstrap.getBootstrapHome());
        assertEquals("fromFile.xml",bootstrap.getContainerPath());
    }
    
    @Test
    public void missingHomeIsCreatedUnlessForceCreateIsOff() throws Exception
    {
        File home=new File(folder.getRoot(),"a/b");
        String[] args={"-bootstrapProperties",write("bootstrap.properties",""),"-bootstrapHome",home.getPath()};
        Bootstrap strict=new Bootstrap();
        strict.setForceCreate(false);
        try
        {
            strict.configure(args);
            fail();
        }
        
        catch (ConfigurationException ce)
        {
            assertEquals(1,ce.getErrorCode());
        }
        // The failed strict attempt must leave no directories behind before the default Bootstrap
        // creates both a and b.
        assertFalse(home.exists());
        new Bootstrap().configure(args);
        assertTrue(home.isDirectory());
    }
    
    @Test
    public void containerScriptIdIsChildOfBootstrapId() throws Exception
    {
        String properties=write("bootstrap.properties","baseId=run7\n");
        String script=write("hello.xml","<elf-container name=\"hello\"/>");
        Bootstrap bootstrap=new Bootstrap();
        bootstrap.configure(new String[] {"-bootstrapProperties",properties,"-bootstrapHome",folder.getRoot().getPath(),
            "-containerPath",script});
        bootstrap.initialize();
        // The expected id joins baseId run7 with the parent/type:name form of
        // IdentityManager.getIdForChild twice, first bootstrap:elf and then container:hello.
        assertEquals("run7/bootstrap:elf/container:hello",bootstrap.getContainerScript().getInstanceId());
    }
}
