package ncsa.tools.elf.core.exceptions;

/**
 * Failure while the bootstrap is configured, carrying a numeric error code.
 */
public class ConfigurationException extends ErrorCodeException
{
    /**
     * BootstrapTest expects code 1 when the home is missing and forceCreate is off.
     */
    public ConfigurationException(int errorCode, String message, Throwable t)
    {
        super(errorCode, message, t);
    }

    public ConfigurationException(int errorCode, String message)
    {
        super(errorCode, message);
    }
}
