/*
 * Parallel arrays pairing each relation label with its code by shared index.
 */
package com.pelvatec.patriarch.customertype;

public interface RelationConstants {
    String[] relationNames = new String[] {"爸爸", "妈妈", "外婆", "外公", "爷爷", "奶奶", "叔叔", "阿姨", "其他"};
    Integer[] relationCodes = new Integer[] {100, 101, 102, 103, 104, 105, 107, 108, 106};
}
