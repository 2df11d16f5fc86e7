package app.core;

public abstract interface MethodDescriptor {
	/**
	 * 被调方的字符串表示
	 * @return 字符串化的中转方
	 */
	String getTarget();

	/**
	 * 目标方法的名字
	 * @return 目标方法的名字
	 */
	String getMethodName();

	/**
	 * 目标方法的形参类型
	 * @return 目标方法的形参类型
	 */
	Class<?>[] getParameterTypes();

	/**
	 * 目标方法的实际参数
	 * @return 目标方法的实际参数
	 */
	Object[] getArguments();
}
