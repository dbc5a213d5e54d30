/*
 * Configures and launches an Elf container from a home directory, a properties file and an XML
 * container script. configure must come first. It merges command-line options with the properties
 * file and makes sure the home directory exists. It then registers an ElfInternal configurator
 * with the ElfPlatform singleton and gathers properties into standardConfiguration. initialize
 * then loads the container script, obtained through Trebuchet, and builds an ElfContainer from it
 * with that configuration; start runs the container. alive, failed and success report progress
 * through Status, and failed also shuts down the platform event manager.
 */
package ncsa.tools.elf.runtime;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import ncsa.tools.common.types.Configuration;
import ncsa.tools.common.types.Property;
import ncsa.tools.common.util.XmlUtils;
import ncsa.tools.elf.core.ElfPlatform;
import ncsa.tools.elf.core.IIdentifiable;
import ncsa.tools.elf.core.exceptions.ActivationException;
import ncsa.tools.elf.core.exceptions.ConfigurationException;
import ncsa.tools.elf.core.exceptions.InitializationException;
import ncsa.tools.elf.core.internal.ElfInternal;
import ncsa.tools.elf.core.types.ElfContainer;
import ncsa.tools.elf.core.types.ElfContainerScript;
import ncsa.tools.elf.core.utils.Debug;
import ncsa.tools.elf.core.utils.Status;
import ncsa.tools.elf.logging.LoggingActivator;
import ncsa.tools.elf.osgi.RuntimeActivator;
import ncsa.tools.elf.runtime.exceptions.RunException;
import ncsa.tools.trebuchet.core.Trebuchet;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Plugin;

/**
 * Primary class to initiate startup of Elf runtime
 */
public class Bootstrap implements IIdentifiable
{
    private final Logger logger=LoggingActivator.getDefault().getLogger(Bootstrap.class);
    
    private static final String OPTION_CONTAINER_PATH="containerPath";
    private static final String OPTION_BOOTSTRAP_HOME="bootstrapHome";
    private static final String OPTION_BOOTSTRAP_PROPERTIES="bootstrapProperties";
    
    /**
     * Fallbacks used only when neither the command line nor the properties file supplies a value;
     * the container default is resolved against bootstrapHome, while a relative properties path is
     * opened against the working directory.
     */
    protected String defaultContainerPath="elf-container.xml";
    protected String defaultBootstrapHomePath=System.getProperty("user.dir");
    protected String defaultBootstrapPropertiesPath="bootstrap.properties";
    /**
     * When true, a missing bootstrap home is created with mkdirs instead of failing configuration.
     */
    protected boolean forceCreate=true;
    
    /**
     * Values chosen from options or the properties file; null means not yet given, and later steps
     * fill in the defaults.
     */
    protected String containerPath;
    protected String bootstrapHomePath;
    protected String bootstrapPropertiesPath;
    protected File bootstrapHome;
    
    protected ElfContainerScript containerScript;
    protected ElfContainer container;
    protected Properties bootstrapProperties;
    /**
     * Collects bootstrap.home plus every manager property from the platform during configure, and
     * is handed to the container in prepareContainer.
     */
    protected Configuration standardConfiguration=new Configuration();
    
    public void configure(String[] args) throws ConfigurationException
    {
        parseCommandLineOptions(args);
        // Runs after option parsing because the properties path comes from the command line, and
        // keys in the file then override the same options given there.
        buildBootstrapProperties();
        // Needs the final home path, which either source may have set.
        prepareBootstrapHome();
        ElfInternal configurator=new ElfInternal();
        configurator.configure(bootstrapHome,bootstrapProperties);
        // Registered before recordBootstrapHome, which reads the configurator back from the
        // platform.
        ElfPlatform.getInstance().setConfigurator(configurator);
        recordBootstrapHome();
        for (Property property : ElfPlatform.getInstance().getAllManagerProperties())
        {
            standardConfiguration.addProperty(property);
        }
        Debug.debug(this,"Bootstrap environment prepared: bootstrapHome is "+bootstrapHome.getAbsolutePath());
        Debug.debug(this, "Bootstrap configured successfully");
    }
    
    /**
     * Requires configure to have run, since the default container path and the transfer target
     * both use bootstrapHome, and the container receives standardConfiguration.
     */
    public void initialize() throws InitializationException
    {
        prepareContainerScript();
        prepareContainer();
        
        Debug.debug(this, "Bootstrap initialized successfully");
    }
    
    public void start() throws RunException
    {
        try
        {
            // ActivationException is wrapped in RunException code 1; other throwables reach the
            // caller unchanged.
            container.start();
        }
        
        catch (ActivationException ae)
        {
            Debug.error(this,"Container module failure",ae);
            throw new RunException(1,"Container module failure",ae);
        }
    }
    
    public void alive()
    {
        Status.alive();
    }
    
    public void failed(Throwable reason)
    {
        // Status is told of the failure before the event manager is shut down.
        Status.failed(reason);
        ElfPlatform.getInstance().getEventManager().shutDown();
    }
    
    public void success()
    {
        // Stays null when no container script was loaded, in which case Status.success receives
        // null.
        Property[] output=null;
        if (containerScript!=null)
        {
            output=containerScript.getRequiredOutput();
        }
        Status.success(output);
    }
        
    public void setInstanceId(String id)
    {
        
    }
    
    /**
     * Derived on each call from the platform identity manager as the child "bootstrap"/"elf" of
     * the base id; the container script's id is in turn derived from this one.
     */
    public String getInstanceId()
    {
        String base=ElfPlatform.getInstance().getIdentityManager().getBaseId();
        return ElfPlatform.getInstance().getIdentityManager().getIdForChild(base, "bootstrap", "elf");
    }
    
    public Plugin getPlugin()
    {
        return RuntimeActivator.getDefault();
    }
    
    protected void parseCommandLineOptions(String[] args) throws ConfigurationException
    {
        // Create Options object
        Options options=new Options();

        options.addOption(new Option(OPTION_BOOTSTRAP_PROPERTIES,true,OPTION_BOOTSTRAP_PROPERTIES));
        options.addOption(new Option(OPTION_BOOTSTRAP_HOME,true,OPTION_BOOTSTRAP_HOME));
        options.addOption(new Option(OPTION_CONTAINER_PATH,true,OPTION_CONTAINER_PATH));

        // create the command line parser
        CommandLineParser parser=new BasicParser();
        CommandLine line=null;
        
        // parse the command line arguments
        try
        {
            // With stopAtNonOption false, a token starting with "-" that is not one of the three
            // declared options raises a ParseException, reported as ConfigurationException code 1.
            // The full names act as single-dash flags, e.g. "-containerPath /tmp/c.xml".
            line=parser.parse(options,args,false);
        }
        
        catch (ParseException exp)
        {
            throw new ConfigurationException(1,"Failed to parse command line",exp);
        }
        
        if (line.hasOption(OPTION_BOOTSTRAP_HOME))
        {
            bootstrapHomePath=line.getOptionValue(OPTION_BOOTSTRAP_HOME);
        }
        
        if (line.hasOption(OPTION_BOOTSTRAP_PROPERTIES))
        {
            bootstrapPropertiesPath=line.getOptionValue(OPTION_BOOTSTRAP_PROPERTIES);
        }
        
        if (line.hasOption(OPTION_CONTAINER_PATH))
        {
            containerPath=line.getOptionValue(OPTION_CONTAINER_PATH);
        }
    }
    
    protected void buildBootstrapProperties() throws ConfigurationException
    {
        if (bootstrapPropertiesPath==null)
        {
            bootstrapPropertiesPath=defaultBootstrapPropertiesPath;
        }
        
        bootstrapProperties=new Properties();
        
        // A missing file is only logged, and loading continues with empty properties; any other
        // read error stops configuration.
        try (FileInputStream in=new FileInputStream(bootstrapPropertiesPath))
        {
            bootstrapProperties.load(in);
        }
        
        catch (FileNotFoundException fnf)
        {
            logger.error("No bootstrap properties file found at "+bootstrapPropertiesPath);
        }
        
        catch (IOException ioe)
        {
            throw new ConfigurationException(
            1,
            "Bootstrap properties exists at "+bootstrapPropertiesPath+
            " but could not be read successfully.",
            ioe);           
        }
        
        // Applied after command-line parsing, so a file entry wins: "-bootstrapHome /a" with
        // bootstrapHome=/b in the file leaves /b. Only these two keys are read here; the whole set
        // still goes to the configurator.
        if (bootstrapProperties.containsKey(OPTION_BOOTSTRAP_HOME))
        {
            bootstrapHomePath=bootstrapProperties.getProperty(OPTION_BOOTSTRAP_HOME);
        }
        
        if (bootstrapProperties.containsKey(OPTION_CONTAINER_PATH))
        {
            containerPath=bootstrapProperties.getProperty(OPTION_CONTAINER_PATH);
        }        
    }
    
    protected void prepareBootstrapHome() throws ConfigurationException
    {   
        if (bootstrapHomePath==null)
        {
            bootstrapHomePath=defaultBootstrapHomePath;
        }

        bootstrapHome=new File(bootstrapHomePath);
        
        if (!bootstrapHome.exists())
        {
            if (!forceCreate)
            {
                throw new ConfigurationException(1,"Cannot find bootstrapHome: "+bootstrapHomePath);
            }
            
            // The mkdirs result is not used; existence is checked again below, so a failed
            // creation still ends in an error.
            bootstrapHome.mkdirs();
            
            if (!bootstrapHome.exists())
            {
                throw new ConfigurationException(1,"Cannot force creation of bootstrapHome: "+bootstrapHomePath);
            }
        }
    }
    
    protected void recordBootstrapHome() throws ConfigurationException
    {
        standardConfiguration.addProperty("bootstrap.home", bootstrapHome.getAbsolutePath());
        ElfPlatform.getInstance().getConfigurator().setBootstrapHome(bootstrapHome.getAbsolutePath());
    }
    
    protected void prepareContainerScript() throws InitializationException
    {
        if (containerPath==null)
        {
            // With bootstrapHome /work and the default name, this becomes /work/elf-container.xml.
            containerPath=new File(bootstrapHome,defaultContainerPath).getAbsolutePath();
        }
        
        File containerScriptFile=null;
        
        try
        {
            // The returned file, with bootstrapHome as the target directory, is what gets
            // deserialized; any throwable here becomes InitializationException code 2.
            containerScriptFile=Trebuchet.maybeTransfer(containerPath,bootstrapHome,false);
        }
        
        catch (Throwable t)
        {
            throw new InitializationException(2,"Failed to transfer container script from: "+containerPath,t);
        }
        
        Debug.debug(this,"Bootstrap containerScriptFile is "+containerScriptFile.getAbsolutePath());
        
        try
        {
            containerScript=new ElfContainerScript();
            
            XmlUtils.deserializeUserFacingBeanFromFile(containerScriptFile.getAbsolutePath(),containerScript);

            // The id is built as a child of the bootstrap id with kind "container" and the
            // script's name, so deserialization must finish first.
            containerScript.setInstanceId(ElfPlatform.getInstance().getIdentityManager().
                getIdForChild(getInstanceId(),"container",containerScript.getName()));                        
        }
        
        catch (Throwable t)
        {
            throw new InitializationException(2,"Failed to deserialize container script",t);
        }

        Debug.debug(this,"Bootstrap container script created");
    }
    
    protected void prepareContainer() throws InitializationException
    {
        // Shares the script's instance id and the configuration gathered during configure;
        // initialize runs only after both are set.
        container=new ElfContainer(containerScript);
        container.setInstanceId(containerScript.getInstanceId());
        container.setContainerConfiguration(standardConfiguration);
        container.initialize();
    }

    public File getBootstrapHome()
    {
        return bootstrapHome;
    }

    public void setBootstrapHome(File bootstrapHome)
    {
        this.bootstrapHome=bootstrapHome;
    }

    public String getBootstrapHomePath()
    {
        return defaultBootstrapHomePath;
    }

    /**
     * Changes only the fallback home used when neither options nor the properties file give one,
     * so it matters only if called before configure; getBootstrapHomePath reads the same fallback.
     */
    public void setBootstrapHomePath(String bootstrapHomePath)
    {
        this.defaultBootstrapHomePath=bootstrapHomePath;
    }

    public ElfContainer getContainer()
    {
        return container;
    }

    public void setContainer(ElfContainer container)
    {
        this.container=container;
    }

    public String getContainerPath()
    {
        return containerPath;
    }

    /**
     * A path set before initialize is used as is, skipping the default, though configure may
     * overwrite it from options or properties.
     */
    public void setContainerPath(String containerPath)
    {
        this.containerPath=containerPath;
    }

    public ElfContainerScript getContainerScript()
    {
        return containerScript;
    }

    public void setContainerScript(ElfContainerScript containerScript)
    {
        this.containerScript=containerScript;
    }

    public String getDefaultContainerPath()
    {
        return defaultContainerPath;
    }

    /**
     * Resolved against bootstrapHome during initialize, and only when no containerPath was set.
     */
    public void setDefaultContainerPath(String defaultContainerPath)
    {
        this.defaultContainerPath=defaultContainerPath;
    }

    public boolean isForceCreate()
    {
        return forceCreate;
    }

    /**
     * Consulted only by prepareBootstrapHome during configure.
     */
    public void setForceCreate(boolean forceCreate)
    {
        this.forceCreate=forceCreate;
    }
    
}
