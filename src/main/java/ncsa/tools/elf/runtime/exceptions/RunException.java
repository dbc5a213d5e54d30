/*
 * Error-code exception that Bootstrap.start throws with code 1 when the container fails to
 * activate.
 */
package ncsa.tools.elf.runtime.exceptions;

import ncsa.tools.elf.core.exceptions.ErrorCodeException;

public class RunException extends ErrorCodeException
{
    public RunException(int errorCode, String message, Throwable t)
    {
        super(errorCode, message, t);
        
    }

    public RunException(int errorCode, String message)
    {
        super(errorCode, message);
    }
}
