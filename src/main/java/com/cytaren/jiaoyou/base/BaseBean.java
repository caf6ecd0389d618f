package com.cytaren.jiaoyou.base;

import java.io.Serializable;

/**
 * Common parent of beans; Serializable lets subclasses go through Java serialization.
 */
public class BaseBean implements Serializable {
}
