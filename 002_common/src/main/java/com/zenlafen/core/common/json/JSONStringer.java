package com.zenlafen.core.common.json;

import java.io.StringWriter;

import org.json.JSONWriter;

public class JSONStringer
    extends JSONWriter
{

    public JSONStringer() {
        // Output goes to an in-memory StringWriter, so toString can return the collected text.
        super(new StringWriter());
    }

    // Only yields the text once writing is done; null otherwise
    @Override
    public String toString() {
        return mode == 'd' ? writer.toString() : null;
    }

}
