/*
 * Wraps one Jackson ObjectMapper whose output inclusion is chosen at construction and whose input
 * ignores unknown properties. The factories fix the inclusion to ALWAYS or NON_NULL. Both
 * conversion methods catch IOException and return null, so for toJson a null result means failure,
 * while fromJson also returns null for blank input.
 */
package com.selmetix.express.f;

import java.io.IOException;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class JacksonMapper {


    /**
     * Each instance owns its mapper, and the constructor configures it before any conversion.
     */
    private ObjectMapper objectMapper = new ObjectMapper();

    public JacksonMapper(JsonSerialize.Inclusion include) {
        //设置输出时包含属性的风格
        objectMapper.getSerializationConfig().setSerializationInclusion(include);
        //设置输入时忽略在JSON字符串中存在但在Java对象实际没有的属性
        objectMapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * 创建输出全部属性到Json字符串的Mapper
     */
    public static JacksonMapper newAlwaysInclude() {
        return new JacksonMapper(JsonSerialize.Inclusion.ALWAYS);
    }

    /**
     * 创建只输出非空属性到Json字符串的Mapper
     */
    public static JacksonMapper newNonNullInclude() {
        return new JacksonMapper(JsonSerialize.Inclusion.NON_NULL);
    }

    /**
     * 创建Java对象的JSON string. 如果对象为Null, 返回"null".
     * 如果集合为空集合, 返回"[]".
     */
    public String toJson(Object object) {

        try {
            return objectMapper.writeValueAsString(object);
        } catch (IOException e) {
            // The stack trace is printed and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 反序列化POJO或简单Collection如List<String>.
     * 注：不支持复杂Collection
     */
    public <T> T fromJson(String jsonString, Class<T> clazz) {

        // Null or zero-length input returns null before Jackson is reached.
        if ((jsonString == null) || (jsonString.length() == 0) || ("".equals(jsonString))) {
            return null;
        }

        try {

            // Jackson 1.x parse and mapping errors extend IOException, so malformed JSON ends up
            // in the catch and gives null.
            return objectMapper.readValue(jsonString, clazz);
        } catch (IOException e) {
            // 解析失败时返回null
        }
        return null;
    }

}
