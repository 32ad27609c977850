package com.alridex.msj.framework.request.convert;

import java.io.Serializable;

/**
 * data为空的数据
 */
public class EmptyData implements Serializable {
}
