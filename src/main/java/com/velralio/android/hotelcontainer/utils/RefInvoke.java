/*
 * Creates objects, calls methods and reads or writes fields by reflection, given either a Class or
 * a fully qualified class name. Each overload narrows to one Class-based worker: String paths are
 * resolved with Class.forName, and single type and value pairs are wrapped into one-element
 * arrays. The worker looks up a declared member, makes it accessible and uses it. Failures are
 * printed and turned into null, or into no effect for setters, so a null result may mean a failure
 * or a genuine null value. Each method first asks PatchProxy.proxy and returns that result instead
 * when it is marked supported.
 */
package com.velralio.android.hotelcontainer.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Java反射机制实现对指定类的方法调用
 */
public class RefInvoke {
	/**
	 * Passed with each method's fixed id to every PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 创建对象的反射方法
	 * 
	 * @param classPath
	 *            类的全名 需要加上包名路径
	 * @return 构造创建后的对象
	 */
	public static Object newInstance(String classPath) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classPath}, null, changeQuickRedirect, true, 2685, new Class[]{String.class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			try {
				// An unknown name prints the stack trace and returns null; otherwise the declared
				// no-argument constructor is used.
				Class clazz = Class.forName(classPath);
				return newInstance(clazz, new Class[] {}, new Object[] {});
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 创建对象的反射方法
	 * 
	 * @param clazz 创建对象的class对象
     *
	 * @return 构造创建后的对象
	 */
	public static Object newInstance(Class clazz) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, 2686, new Class[]{Class.class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			// Empty arrays select the declared no-argument constructor of clazz.
			return newInstance(clazz, new Class[] {}, new Object[] {});
		}
	}

	/**
	 * 创建对象的反射方法
	 * 
	 * @param classPath
	 *            类的全名 需要加上包名路径
	 * @param type
	 *            构造方法中参数对象的类型
	 * @param value
	 *            构造方法中参数对象的实例值
	 * @return 构造创建后的对象
	 */

	public static Object newInstance(String classPath, Class type, Object value) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classPath, type, value}, null, changeQuickRedirect, true, 2687, new Class[]{String.class, Class.class, Object.class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			try {
				Class clazz = Class.forName(classPath);
				// One type and one value become one-element arrays. A primitive type such as
				// int.class with an Integer value works, because reflection unboxes the argument.
				return newInstance(clazz, new Class[] { type }, new Object[] { value });
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 创建对象的反射方法
	 *
	 * @param clazz 创建对象的class对象
	 * @param type
	 *            构造方法中参数对象的类型
	 * @param value
	 *            构造方法中参数对象的实例值
	 * @return 构造创建后的对象
	 */

	public static Object newInstance(Class clazz, Class type, Object value) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz, type, value}, null, changeQuickRedirect, true, 2688, new Class[]{Class.class, Class.class, Object.class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			// Same wrapping as the String form, but with clazz given directly, so Class.forName is
			// skipped.
			return newInstance(clazz, new Class[] { type }, new Object[] { value });
		}
	}


	/**
	 * 创建对象的反射方法
	 * 
	 * @param classPath
	 *            类的全名 需要加上包名路径
	 * @param args
	 *            构造方法中参数对象的类型的class数组
	 * @param values
	 *            构造方法中参数对象的实例值数组
	 * @return 构造创建后的对象
	 */
	public static Object newInstance(String classPath, Class[] args,
			Object[] values) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classPath, args, values}, null, changeQuickRedirect, true, 2689, new Class[]{String.class, Class[].class, Object[].class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			try {
				Class clazz = Class.forName(classPath);
				// Class.forName failures are caught here and constructor failures in the
				// Class-based overload, so both end in null.
				return newInstance(clazz, args, values);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 创建对象的反射方法
	 *
	 * @param clazz 创建对象的class对象
	 * @param args
	 *            构造方法中参数对象的类型的class数组
	 * @param values
	 *            构造方法中参数对象的实例值数组
	 * @return 构造创建后的对象
	 */
	public static Object newInstance(Class clazz, Class[] args,
									 Object[] values) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz, args, values}, null, changeQuickRedirect, true, 2690, new Class[]{Class.class, Class[].class, Object[].class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			try {
				// The declared lookup finds private and package-private constructors, but only on
				// this exact class, and setAccessible lets a private one run. A missing
				// constructor, a wrong argument count or a constructor that throws is printed and
				// gives null.
				Constructor method = clazz.getDeclaredConstructor(args);
				method.setAccessible(true);
				return method.newInstance(values);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 调用指定类的方法
	 *
	 * @param object
	 *            被调用的对象
	 * @param methodName
	 *            被调用的方法名
	 * @return 方法返回值
	 */
	public static Object invokeMethod(Object object, String methodName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object, methodName}, null, changeQuickRedirect, true, 2693, new Class[]{Object.class, String.class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			// Empty arrays mean a declared method with no parameters.
			return invokeMethod(object, methodName, new Class[] {},
					new Object[] {});
		}
	}

	/**
	 * 调用指定类的方法
	 * 
	 * @param object
	 *            被调用的对象
	 * @param methodName
	 *            被调用的方法名
	 * @param parameterType
	 *            方法中参数数据类型
	 * @param parameterValue
	 *            方法中的实际参数
	 * @return 方法返回值
	 */

	public static Object invokeMethod(Object object, String methodName,
			Class parameterType, Object parameterValue) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object, methodName, parameterType, parameterValue}, null, changeQuickRedirect, true, 2692, new Class[]{Object.class, String.class, Class.class, Object.class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			// Wraps the single type and value into one-element arrays for the array-based
			// overload.
			return invokeMethod(object, methodName,
					new Class[] { parameterType }, new Object[] { parameterValue });
		}
	}

	/**
	 * 调用指定类的方法
	 * 
	 * @param object
	 *            被调用的对象
	 * @param methodName
	 *            被调用的方法名
	 * @param parameterTypes
	 *            方法中参数数据类型
	 * @param parameterValues
	 *            方法中的实际参数
	 * @return 方法返回值
	 */
	public static Object invokeMethod(Object object, String methodName,
			Class[] parameterTypes, Object[] parameterValues) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object, methodName, parameterTypes, parameterValues}, null, changeQuickRedirect, true, 2691, new Class[]{Object.class, String.class, Class[].class, Object[].class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			// A null target returns null at once, before getClass is reached.
			if (object == null) {
				return null;
			}
			try {
				Class ownerClass = object.getClass();
				// The lookup uses the runtime class and getDeclaredMethod, so only methods
				// declared directly on that class match. A method defined only in a superclass is
				// not found, and the call gives null. Parameter types must match exactly, so
				// int.class and Integer.class select different methods.
				Method method = ownerClass.getDeclaredMethod(methodName,
						parameterTypes);
				method.setAccessible(true);
				// A lookup or invocation failure, a method that returns null and a void method all
				// yield null.
				return method.invoke(object, parameterValues);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 调用类的静态方法
	 * 
	 * @param classPath
	 *            需要反射的静态类的完整类路径
	 * @param methodName
	 *            静态方法名
	 * @return 方法返回值
	 */

	public static Object invokeStaticMethod(String classPath, String methodName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classPath, methodName}, null, changeQuickRedirect, true, 2694, new Class[]{String.class, String.class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			// Delegates with empty arrays, so the static method must take no parameters.
			return invokeStaticMethod(classPath, methodName, new Class[] {},
					new Object[] {});
		}

	}

	/**
	 * Same as the String-path form but with the Class given directly, so no name resolution can
	 * fail.
	 */
	public static Object invokeStaticMethod(Class clazz, String methodName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz, methodName}, null, changeQuickRedirect, true, 2697, new Class[]{Class.class, String.class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			return invokeStaticMethod(clazz, methodName, new Class[] {},
					new Object[] {});
		}

	}
	
	/**
	 * 调用类的静态方法
	 * 
	 * @param classPath
	 *            需要发射的静态类的完整类路径
	 * @param methodName
	 *            静态方法名
	 * @param parameterType
	 *            方法参数类型
	 * @param parameterValue
	 *            方法的实际值
	 * @return 方法返回值
	 */
	public static Object invokeStaticMethod(String classPath,
			String methodName, Class parameterType, Object parameterValue) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classPath, methodName, parameterType, parameterValue}, null, changeQuickRedirect, true, 2695, new Class[]{String.class, String.class, Class.class, Object.class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			// Wraps the single type and value into one-element arrays before resolving the class
			// name.
			return invokeStaticMethod(classPath, methodName,
					new Class[] { parameterType }, new Object[] { parameterValue });
		}
	}

	/**
	 * The Class-based single-parameter form wraps its pair into arrays for the worker below.
	 */
	public static Object invokeStaticMethod(Class clazz,
									 String methodName, Class parameterType, Object parameterValue) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz, methodName, parameterType, parameterValue}, null, changeQuickRedirect, true, 2698, new Class[]{Class.class, String.class, Class.class, Object.class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			return invokeStaticMethod(clazz, methodName,
					new Class[] { parameterType }, new Object[] { parameterValue });
		}
	}
	
	
	/**
	 * 调用类的静态方法
	 * 
	 * @param classPath
	 *            需要反射的静态类的完整类路径
	 * @param methodName
	 *            静态方法名
	 * @param parameterTypes
	 *            方法参数类型
	 * @param parameterValues
	 *            方法的实际值
	 * @return 方法返回值
	 */

	public static Object invokeStaticMethod(String classPath,
			String methodName, Class[] parameterTypes, Object[] parameterValues) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classPath, methodName, parameterTypes, parameterValues}, null, changeQuickRedirect, true, 2696, new Class[]{String.class, String.class, Class[].class, Object[].class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			try {
				Class ownerClass = Class.forName(classPath);
				// This broad catch covers an unresolvable name; lookup and invocation errors are
				// caught by the Class-based overload it calls.
				return invokeStaticMethod(ownerClass, methodName, parameterTypes, parameterValues);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public static Object invokeStaticMethod(Class clazz,
										String methodName, Class[] parameterTypes, Object[] parameterValues) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz, methodName, parameterTypes, parameterValues}, null, changeQuickRedirect, true, 2699, new Class[]{Class.class, String.class, Class[].class, Object[].class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			try {
				// getDeclaredMethod searches clazz alone, so a static method declared on a
				// superclass is not found.
				Method method = clazz.getDeclaredMethod(methodName,
						parameterTypes);
				method.setAccessible(true);
				// The receiver is null, which works for static methods. If the name matches an
				// instance method, invoke throws, and the exception is printed and gives null.
				return method.invoke(null, parameterValues);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 设置静态属性
	 * 
	 * @param classPath
	 *            类路径
	 * @param fieldName
	 *            字段名
	 * @param filedValue
	 *            字段值
	 */
	public static void setStaticFieldValue(String classPath, String fieldName,
			Object filedValue) {
		if(PatchProxy.proxy(new Object[]{classPath, fieldName, filedValue}, null, changeQuickRedirect, true, 2708, new Class[]{String.class, String.class, Object.class}, Void.TYPE).isSupported){
			return;
		} else {
			// Passes null as the object, which field.set in the worker accepts only for static
			// fields.
			setFieldValue(classPath, null, fieldName, filedValue);
		}
	}

	/**
	 * Class form of the static setter: it passes a null object straight to the Class-based
	 * setFieldValue.
	 */
	public static void setStaticFieldValue(Class clazz, String fieldName,
			Object filedValue) {
		if(PatchProxy.proxy(new Object[]{clazz, fieldName, filedValue}, null, changeQuickRedirect, true, 2709, new Class[]{Class.class, String.class, Object.class}, Void.TYPE).isSupported){
			return;
		} else {
			setFieldValue(clazz, null, fieldName, filedValue);
		}
	}

	/**
	 * 设置对象属性
	 * 
	 * @param classPath
	 *            类路径
	 * @param object
	 *            字段对象
	 * @param fieldName
	 *            字段名
	 * @param filedValue
	 *            字段值
	 */
	public static void setFieldValue(String classPath, Object object,
			String fieldName, Object filedValue) {
		if(PatchProxy.proxy(new Object[]{classPath, object, fieldName, filedValue}, null, changeQuickRedirect, true, 2705, new Class[]{String.class, Object.class, String.class, Object.class}, Void.TYPE).isSupported){
			return;
		} else {
			try {
				Class ownerClass = Class.forName(classPath);
				// Only ClassNotFoundException is caught here; field errors are caught in the
				// Class-based overload.
				setFieldValue(ownerClass, object, fieldName, filedValue);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes a field declared on clazz itself, treated as static when object is null. A missing
	 * field, a value of the wrong type or a null object for an instance field is printed and
	 * ignored.
	 */
	public static void setFieldValue(Class clazz, Object object,
			String fieldName, Object filedValue) {
		if(PatchProxy.proxy(new Object[]{clazz, object, fieldName, filedValue}, null, changeQuickRedirect, true, 2704, new Class[]{Class.class, Object.class, String.class, Object.class}, Void.TYPE).isSupported){
			return;
		} else {
			try {
				Field field = clazz.getDeclaredField(fieldName);// 获得对象中的属性对象。
				field.setAccessible(true);// 将对象中的属性开放出来。
				field.set(object, filedValue);// 为字段赋值
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * object must be non-null, since getClass runs outside any try block, so null throws
	 * NullPointerException to the caller. Only fields declared on the runtime class are found, not
	 * inherited ones.
	 */
	public static void setFieldValue(Object object, String fieldName,
			Object filedValue) {
		if(PatchProxy.proxy(new Object[]{object, fieldName, filedValue}, null, changeQuickRedirect, true, 2703, new Class[]{Object.class, String.class, Object.class}, Void.TYPE).isSupported){
			return;
		} else {
			setFieldValue(object.getClass(), object, fieldName, filedValue);
		}
	}

	/**
	 * 获取对象属性
	 * 
	 * @param classPath
	 *            类路径
	 * @param object
	 *            字段对象
	 * @param fieldName
	 *            字段名
	 */

	public static Object getFieldValue(String classPath, Object object,
			String fieldName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classPath, object, fieldName}, null, changeQuickRedirect, true, 2701, new Class[]{String.class, Object.class, String.class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			Object value = null;
			try {
				Class ownerClass = Class.forName(classPath);
				// Stays null if the class name cannot be resolved.
				value = getFieldValue(ownerClass, object, fieldName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return value;
		}
	}

	/**
	 * Reads a field declared on clazz itself, and object is ignored for static fields. Primitive
	 * fields come back boxed, so an int field returns an Integer. Any failure leaves value null.
	 */
	public static Object getFieldValue(Class clazz, Object object,
			String fieldName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz, object, fieldName}, null, changeQuickRedirect, true, 2702, new Class[]{Class.class, Object.class, String.class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			Object value = null;
			try {
				Field field = clazz.getDeclaredField(fieldName);// 获得对象中的属性对象。

				field.setAccessible(true);// 将对象中的属性开放出来。
				value = field.get(object);// 获取字段值
			} catch (Exception e) {
				e.printStackTrace();
			}
			return value;
		}
	}

	/**
	 * object must be non-null, since getClass is called without a guard. The lookup is limited to
	 * fields declared on the runtime class.
	 */
	public static Object getFieldValue(Object object, String fieldName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object, fieldName}, null, changeQuickRedirect, true, 2700, new Class[]{Object.class, String.class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			return getFieldValue(object.getClass(), object, fieldName);
		}
	}
	/**
	 * Static read by class name, which delegates with a null object.
	 */
	public static Object getStaticFieldValue(String classPath, String fieldName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{classPath, fieldName}, null, changeQuickRedirect, true, 2706, new Class[]{String.class, String.class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			return getFieldValue(classPath, null, fieldName);
		}
	}

	/**
	 * Static read with the Class given directly; a missing field or an instance field gives null.
	 */
	public static Object getStaticFieldValue(Class clazz, String fieldName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz, fieldName}, null, changeQuickRedirect, true, 2707, new Class[]{Class.class, String.class}, Object.class);
		if(proxyResult.isSupported){
			return proxyResult.result;
		} else {
			return getFieldValue(clazz, null, fieldName);
		}
	}

}
