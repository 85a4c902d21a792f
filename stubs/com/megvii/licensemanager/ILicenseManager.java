// Stand-in for the Megvii licence manager (com.megvii.licensemanager), which no registry serves: a
// product licence that Manager registers.
package com.megvii.licensemanager;

public interface ILicenseManager {
}
