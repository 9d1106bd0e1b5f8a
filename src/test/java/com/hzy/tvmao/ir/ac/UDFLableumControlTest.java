package com.hzy.tvmao.ir.ac;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vertical swing state of an AC with fixed directions 1 to 3. */
@RunWith(RobolectricTestRunner.class)
public class UDFLableumControlTest {

  /** A default index of 2 sets the AC to the direction of the third pair. */
  @Test
  public void defaultIndexSetsItsDirection() {
    ACStateV2 state = new ACStateV2(new ArrayList<>(), Arrays.asList(1, 2, 3));
    UDFLableumControl control = new UDFLableumControl();
    control.initUDDirectState(state, "1&1,2&2,3&3", "2");
    assertEquals(2, control.getUdFlabellum());
    assertEquals(3, state.getCurUDDirect());
  }
}
