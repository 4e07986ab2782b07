package com.pelvatec.patriarch.utils.validator.base;

/**
 * 占位符
 */
public class Placeholder {
}
