/*
 * Base of the activation, configuration and initialization failures; the code is fixed at
 * construction, and Status.failed prints it beside the message.
 */
package ncsa.tools.elf.core.exceptions;

/**
 * Checked exception carrying a numeric error code.
 */
public class ErrorCodeException extends Exception
{
    private final int errorCode;
    
    public ErrorCodeException(int errorCode, String message, Throwable t)
    {
        super(message, t);
        this.errorCode=errorCode;
    }

    public ErrorCodeException(int errorCode, String message)
    {
        super(message);
        this.errorCode=errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
