/*
 * Writes status lines to standard output: ALIVE; FAILED with the error code and message for an
 * ErrorCodeException, or the throwable's string otherwise; and SUCCESS followed by one name=value
 * line per output.
 */
package ncsa.tools.elf.core.utils;

import ncsa.tools.common.types.Property;
import ncsa.tools.elf.core.exceptions.ErrorCodeException;

/**
 * Prints the status lines that tell the launcher how the run went.
 */
public class Status
{
    public static void alive()
    {
        System.out.println("STATUS ALIVE");
    }
    
    public static void failed(Throwable reason)
    {
        if (reason instanceof ErrorCodeException)
        {
            ErrorCodeException e=(ErrorCodeException)reason;
            System.out.println("STATUS FAILED "+e.getErrorCode()+" "+e.getMessage());
        }
        else
        {
            // Throwable.toString gives the class name and, when there is one, the message.
            System.out.println("STATUS FAILED "+reason);
        }
    }
    
    public static void success(Property[] output)
    {
        System.out.println("STATUS SUCCESS");
        if (output!=null)
        {
            for (Property property : output)
            {
                System.out.println(property.getName()+"="+property.getValue());
            }
        }
    }
}
