/*
 * Scans the declared fields of a given class and returns a map from three fixed keys to the names
 * of the fields that carry the Intro, Title and ImgUrl annotations. Callers then use the stored
 * field names to look up which field plays each role.
 */
package com.app.annotation;

import java.lang.reflect.Field;
import java.util.HashMap;

/*** 
 * 自定义注释 需要 
 * @Intro注释 @Title注释 
 * @ImgUrl注释 
 * 类下面共有3个变量 
 * 1.INTRO 2.TITLE 3.IMGURL 
 * 
 * */  
public class AnnotationFieldHelp {  
    static public final String INTRO="niContent";  
    static public final String TITLE="PIC_NAME";  
    static public final String IMGURL="SERVER_DOMAIN";  
  
    /**  
     * getFieldByAnnotation 通过传过来的类，取其中含有3个注释的变量保存至HashMap中
     * @param cls :类  
     * @return HashMap (类的变量的对应值)  
     */  
    public static HashMap<String, String> getFieldByAnnotation(Class<?> cls)  
    {  
        HashMap<String, String> field = null;  
        Field[] fs=cls.getDeclaredFields();  
        if(fs!=null){  
            field = new HashMap<String, String>();  
            for(Field f:fs){  
                // Because of the else-if chain, a field with several of these annotations is
                // recorded only under the first match in the order Intro, Title, ImgUrl. If two
                // fields share an annotation, the later one in the array overwrites the earlier.
                if(f.getAnnotation(Intro.class)!=null){  
                    field.put(INTRO, f.getName());  
                }else if(f.getAnnotation(Title.class)!=null){  
                    field.put(TITLE, f.getName());  
                }else if(f.getAnnotation(ImgUrl.class)!=null){  
                    field.put(IMGURL, f.getName());  
                }  
            }  
        }  
        // A class with no matching fields yields an empty map.
        return field;  
    }  
}
