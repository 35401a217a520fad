/*
 * Wraps a single ObjectMapper that is configured once in the constructor and shared through
 * getInstance. Callers build generic types with constructParametricType or createCollectionType
 * and pass them to fromJson, as AccountApiClient does for its results. Both fromJson overloads end
 * in the JavaType one, so the empty-text check and the null-on-failure rule apply to each.
 */
package com.join.android.app.common.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * One shared Jackson mapper. Unknown JSON properties are ignored and null values are left out
 * when writing. Parse and write failures are printed and give null.
 */
public class JsonMapper {

    private static final JsonMapper INSTANCE = new JsonMapper();

    private final ObjectMapper mapper;

    private JsonMapper() {
        mapper = new ObjectMapper();
        // Lets the JSON carry extra fields without breaking the parsing of existing beans.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    public static JsonMapper getInstance() {
        return INSTANCE;
    }

    /**
     * The type of a collection of the given element class, e.g. ArrayList of Course.
     */
    public JavaType createCollectionType(Class<?> collectionClass, Class<?>... elementClasses) {
        // Identical to constructParametricType; the collection class is treated like any other
        // generic class.
        return constructParametricType(collectionClass, elementClasses);
    }

    /**
     * The type of a generic class with the given type arguments, e.g.
     * AccountResultMainBean of AccountBean.
     */
    public JavaType constructParametricType(Class<?> parametrized, Class<?>... parameterClasses) {
        return mapper.getTypeFactory().constructParametricType(parametrized, parameterClasses);
    }

    /**
     * JSON text of the object, or null when it cannot be written.
     */
    public String toJson(Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the JSON as the class. Empty text or a parse failure gives null.
     */
    public <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, mapper.constructType(clazz));
    }

    /**
     * Reads the JSON as the type, for generic types. Empty text or a parse failure gives null.
     */
    public <T> T fromJson(String json, JavaType type) {
        // Null and empty text return null without reaching Jackson.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // A parse failure is printed and swallowed, so null can mean either no text or text
            // that did not match the type.
            return mapper.readValue(json, type);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
