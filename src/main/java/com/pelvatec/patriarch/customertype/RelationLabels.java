/*
 * Maps a relation code to its label with a switch whose pairs match those in RelationConstants,
 * where 106 sits last after 107 and 108. Any code outside 100 to 108 returns an empty string.
 */
package com.pelvatec.patriarch.customertype;

public abstract class RelationLabels {

  public static String getRelationName(int relationCode) {
    String relationName = "";
    switch (relationCode) {
      case 100:
        relationName = "爸爸";
        break;
      case 101:
        relationName = "妈妈";
        break;
      case 102:
        relationName = "外婆";
        break;
      case 103:
        relationName = "外公";
        break;
      case 104:
        relationName = "爷爷";
        break;
      case 105:
        relationName = "奶奶";
        break;
      case 106:
        relationName = "其他";
        break;
      case 107:
        relationName = "叔叔";
        break;
      case 108:
        relationName = "阿姨";
        break;
    }
    return relationName;
  }

}
