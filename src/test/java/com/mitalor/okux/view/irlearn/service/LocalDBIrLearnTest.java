/*
 * Exercises LocalDBIrLearn with remotes built in memory. getAllDiyRemoteByAccount returns records
 * according to the account held by GlobalData, so the test switches that user between steps.
 */
package com.mitalor.okux.view.irlearn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mitalor.okux.view.irlearn.GlobalData;
import com.mitalor.okux.view.irlearn.mode.DiyIRData;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.mode.DiyType;
import com.mitalor.okux.view.irlearn.mode.ELKUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.RealmList;

/** Learned (DIY) remotes are saved per account, found again, replaced by id and deleted. */
@RunWith(RobolectricTestRunner.class)
public class LocalDBIrLearnTest {

  /**
   * Each remote gets a machine type and an empty IR list before saving; the id is what a later
   * save with the same id replaces.
   */
  private static DiyRemote remote(String id, String brand) {
    DiyType type = new DiyType();
    type.setId(1);
    DiyRemote remote = new DiyRemote();
    remote.setId(id);
    remote.setBrandName(brand);
    remote.setMachineType(type);
    remote.setIrDatas(new RealmList<DiyIRData>());
    return remote;
  }

  @Test
  public void savesFindsReplacesAndDeletesByAccount() {
    ELKUser user = new ELKUser();
    user.account = "ann@example.com";
    GlobalData.getInstance().setUserInfo(user);
    LocalDBIrLearn db = LocalDBIrLearn.getInstance();

    db.saveDiyRemote(remote("r1", "Sony"));
    // r1 is saved twice, so one record remains and it carries the second brand.
    db.saveDiyRemote(remote("r1", "Sharp"));
    assertEquals(1, db.getAllDiyRemoteByAccount().size());
    assertEquals("Sharp", db.getDiyRemoteById("r1").getBrandName());

    user.account = "bob@example.com";
    GlobalData.getInstance().setUserInfo(user);
    // The same user object, changed to a second account and set again, owns no remotes, so the
    // list is empty.
    assertEquals(0, db.getAllDiyRemoteByAccount().size());

    db.deleteDiyRemoteById("r1");
    assertNull(db.getDiyRemoteById("r1"));
  }
}
