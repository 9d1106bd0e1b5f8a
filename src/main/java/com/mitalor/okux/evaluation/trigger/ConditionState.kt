/*
 * Declares ConditionState as an empty class with no fields or methods.
 */
package com.mitalor.okux.evaluation.trigger

class ConditionState
