package ncsa.tools.elf.core.exceptions;

/**
 * Failure while the container script and container are prepared, carrying a numeric error code.
 */
public class InitializationException extends ErrorCodeException
{
    /**
     * ElfContainer.initialize uses code 3 when the script's name attribute is empty.
     */
    public InitializationException(int errorCode, String message, Throwable t)
    {
        super(errorCode, message, t);
    }

    public InitializationException(int errorCode, String message)
    {
        super(errorCode, message);
    }
}
