package ncsa.tools.elf.core.exceptions;

/**
 * Failure while the container starts, carrying a numeric error code.
 */
public class ActivationException extends ErrorCodeException
{
    /**
     * ElfContainer.start uses code 1 when a required output has no configured value.
     */
    public ActivationException(int errorCode, String message, Throwable t)
    {
        super(errorCode, message, t);
    }

    public ActivationException(int errorCode, String message)
    {
        super(errorCode, message);
    }
}
