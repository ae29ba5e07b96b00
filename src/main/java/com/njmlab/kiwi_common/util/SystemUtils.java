package com.njmlab.kiwi_common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SystemUtils {

    /**
     * The stack trace of the throwable as text, as printStackTrace would write it.
     */
    public static String queryErrorStackIngfo(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }
}
