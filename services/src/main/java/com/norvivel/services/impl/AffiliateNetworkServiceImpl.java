/*
 * Loads affiliate product spreadsheets when the bean starts, one workbook per TPC returned by
 * TpcService, and keeps them in memory keyed first by TPC id, then by phenotype MIM number. load
 * builds each workbook link from the bucket name and a file name, and loadData reads every sheet
 * row by row. addObject checks each row and stores it as a product once the first button-text
 * column is reached; later columns then patch that product. Lookups fall back to the master MIM
 * number from the groups service when the given number has no list. Country filtering keeps
 * products with an empty country list or one that contains the country.
 */
package com.norvivel.services.impl;

import com.norvivel.persistence.dao.view.TopItemsPerConditionDAO;
import com.norvivel.persistence.dao.view.TopItemsPerProfileDAO;
import com.norvivel.persistence.models.affiliate.AffiliateCategory;
import com.norvivel.persistence.models.affiliate.AffiliateProduct;
import com.norvivel.persistence.models.affiliate.ProductLink;
import com.norvivel.persistence.models.affiliate.ShopCategories;
import com.norvivel.persistence.models.tpc.xml.Tpc;
import com.norvivel.services.AffiliateNetworkService;
import com.norvivel.services.TPCGroupsService;
import com.norvivel.services.TpcService;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.MultiValueMap;
import org.springframework.web.util.UriComponents;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * These read-only transactional defaults cover every public method, though the product lookups
 * only read the in-memory model and only the two item-name methods go to the view DAOs.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
@Service("AffiliateNetworkService")
public class AffiliateNetworkServiceImpl extends ExcelService implements AffiliateNetworkService {

	@Autowired
	private TpcService tpcService;

	/**
	 * Supplies the master MIM number used as the lookup fallback in getProducts and
	 * productsAmount.
	 */
	@Autowired
	private TPCGroupsService condGroupService;

	@Autowired
	private TopItemsPerProfileDAO topItemsPerProfile;

	@Autowired
	private TopItemsPerConditionDAO topItemsPerCondition;

	/**
	 * Expands a condition into the array of condition ids that getItemsNamesByCondition passes to
	 * the condition view.
	 */
	@Autowired
	private TPCGroupsService tpcGroups;

	private static Logger logger = Logger.getLogger(AffiliateNetworkServiceImpl.class);

	public static final String RESOURCE_FILE_NAME = "";
	/**
	 * File name used when a TPC id is 0 or less; a positive id is prefixed with the id and an
	 * underscore, so id 7 reads 7_AffiliateData.xlsx.
	 */
	public static final String URL_SUFFIX = "AffiliateData.xlsx";

	/**
	 * Read by load for each link it builds, so a value set through the setter after startup only
	 * affects later load calls.
	 */
	private String affiliateNetworkBucketName = "norvivel-affiliate-dev";
	/**
	 * Outer key is the TPC id and inner key the phenotype MIM number; each list keeps accepted
	 * products in sheet row order. A TPC whose file fails to load keeps its earlier entry, or has
	 * none.
	 */
	private Hashtable<Integer, Hashtable<Integer, List<AffiliateProduct>>> model = new Hashtable<Integer, Hashtable<Integer, List<AffiliateProduct>>>();

	// Spreadsheet columns, in the order they appear in the sheet
	public enum COLUMNS {
		/**
		 * The zero-based column index selects a constant through values()[column], so inserting or
		 * reordering constants shifts every column mapping. Category has no case in loadData and
		 * is ignored, as is any column past ProductID.
		 */
		MimNumber, ID, Status, AssocId1, AssocId2, AssocId3, NorvivelName, Category, ProductName, Medicalintro, Title,
		Priority, Countries, Specialoffer, DiscountValue, Picture, Description, Price, URL1, Buttontext1, URL2,
		Buttontext2, URL3, Buttontext3, URL4, Buttontext4, ShopCategory, ProductID
	}

	/**
	 * Runs once after injection and can be called again through the interface; each TPC is loaded
	 * separately, so one bad file does not stop the others.
	 */
	@Override
	@PostConstruct
	public void load() {
		List<Tpc> tpcs = this.tpcService.getAllTPCs();
		for (Tpc tpc : tpcs) {
			URL url = null;
			try {

				// Example: TPC id 12 with the default bucket asks for 12_AffiliateData.xlsx in
				// that bucket.
				url = generateLink(affiliateNetworkBucketName,
						(tpc.getId() > 0 ? Integer.toString(tpc.getId()) + "_" + URL_SUFFIX : URL_SUFFIX));

				Hashtable<Integer, List<AffiliateProduct>> newData = loadData(url.toExternalForm(), tpc.getId());
				model.put(tpc.getId(), newData);

			} catch (Exception e) {
				// Any exception from building the link, opening the workbook or parsing it lands
				// here; url is still null if generateLink itself threw.
				logger.error("The file " + url + " not found or cannot be opened. Skip. Error: " + e.getMessage());
			}
		}
	}

	/**
	 * Collects the rows of every sheet into one fresh table keyed by MIM number, so products for
	 * the same MIM number on different sheets end up in the same list.
	 */
	private Hashtable<Integer, List<AffiliateProduct>> loadData(String URL, int tpcId) throws Exception {

		Hashtable<Integer, List<AffiliateProduct>> targetCollection = new Hashtable<Integer, List<AffiliateProduct>>();

		Workbook wb = openExcel(URL);
		// The workbook is closed even when parsing throws, and the exception then reaches load,
		// which skips this TPC.
		try {
			Iterator<Sheet> iter = wb.iterator();
			while (iter.hasNext()) {
				Sheet sheet = iter.next();

				// Declared once per sheet but reset at the start of each row, so no value from one
				// row leaks into the next.
				long id = 0;
				String status = "";
				int assocId1 = 0;
				int assocId2 = 0;
				int assocId3 = 0;
				int phenotypeMimNumber = 0;

				String norvivelName = "";
				String shopCategory = "";
				String productName = "";

				String medicalIntro = "";
				String title = "";
				int priority = 0;
				String specialOffer = "";
				Integer discount = null;
				String picture = "";
				String description = "";
				String price = "";
				String countriesStr = "";
				String url1 = "";
				String text1 = "";

				String url2 = "";
				String text2 = "";

				String url3 = "";
				String text3 = "";

				String url4 = "";
				String text4 = "";
				String productId = null;

				// Renders a cell as its displayed text and is used for Price and ProductID, where
				// the cell may be numeric or formatted.
				DataFormatter formatter = new DataFormatter();

				AffiliateProduct newlyCreated = null;

				ArrayList<ProductLink> buttons = new ArrayList<ProductLink>();

				for (Row row : sheet) {
					id = 0;
					status = "";
					assocId1 = 0;
					assocId2 = 0;
					assocId3 = 0;
					phenotypeMimNumber = 0;

					norvivelName = "";
					shopCategory = "";
					productName = "";

					medicalIntro = "";
					title = "";
					priority = 0;
					specialOffer = "";
					discount = null;
					picture = "";
					description = "";
					price = "";
					countriesStr = "";
					url1 = "";
					text1 = "";

					url2 = "";
					text2 = "";

					url3 = "";
					text3 = "";

					url4 = "";
					text4 = "";
					productId = null;

					// A fresh list per row is needed because the product created for the previous
					// row holds its own list; reusing one list would give that product the next
					// row's links.
					buttons = new ArrayList<ProductLink>();
					// Cleared so that later columns of a rejected row cannot patch the previous
					// row's product.
					newlyCreated = null;

					// The POI row iterator only yields cells that exist in the file, so blank
					// cells leave their field at the reset default.
					for (Cell cell : row) {
						if (row.getRowNum() == 0)
							// header row
							continue;
						CellReference cellRef = new CellReference(row.getRowNum(), cell.getColumnIndex());
						int column = cellRef.getCol();
						if (column >= COLUMNS.values().length)
							continue;

						COLUMNS current = COLUMNS.values()[column];

						switch (current) {
						case MimNumber:
							// A value of 0 or less leaves the MIM number at 0, and addObject then
							// rejects the row.
							int mimNumber = Double.valueOf(cell.getNumericCellValue()).intValue();
							if (mimNumber > 0)
								phenotypeMimNumber = mimNumber;
							break;
						case ID:
							long idValue = Double.valueOf(cell.getNumericCellValue()).longValue();
							if (idValue > 0)
								id = idValue;
							break;
						case Status:
							status = cell.getRichStringCellValue().getString().trim();
							if (status != null && status.equals("not active")) {
							}
							break;
						// Unlike the other numeric columns, the association ids catch a read
						// failure, log it and fall back to 0, so addObject drops that id.
						case AssocId1:
							try {
								assocId1 = Double.valueOf(cell.getNumericCellValue()).intValue();
							} catch (Exception e) {
								logger.error("Error in affiliate product parser: ", e);
								assocId1 = 0;
							}
							break;
						case AssocId2:
							try {
								assocId2 = Double.valueOf(cell.getNumericCellValue()).intValue();
							} catch (Exception e) {
								logger.error("Error in affiliate product parser: ", e);
								assocId2 = 0;
							}
							break;
						case AssocId3:
							try {
								assocId3 = Double.valueOf(cell.getNumericCellValue()).intValue();
							} catch (Exception e) {
								logger.error("Error in affiliate product parser: ", e);
								assocId3 = 0;
							}
							break;
						case NorvivelName:
							norvivelName = cell.getRichStringCellValue().getString().trim();
							break;
						case ProductName:
							productName = cell.getRichStringCellValue().getString().trim();
							break;

						case Medicalintro:
							medicalIntro = cell.getRichStringCellValue().getString().trim();
							break;

						case Title:
							title = cell.getRichStringCellValue().getString().trim();
							break;

						// Only positive priorities are kept; 0 or a negative value stays 0.
						case Priority:
							int priorityValue = Double.valueOf(cell.getNumericCellValue()).intValue();
							if (priorityValue > 0)
								priority = priorityValue;
							break;
						case Countries:
							countriesStr = cell.getRichStringCellValue().getString().trim();
							break;
						case Specialoffer:
							specialOffer = cell.getRichStringCellValue().getString().trim();
							break;
						case DiscountValue:
							// The fraction is cut off, so 12.7 becomes 12, and both a zero and an
							// absent cell end up as null.
							discount = Double.valueOf(cell.getNumericCellValue()).intValue();
							if (discount.intValue() == 0)
								discount = null;
							break;
						case Picture:
							picture = cell.getRichStringCellValue().getString().trim();
							break;
						case Description:
							description = cell.getRichStringCellValue().getString().trim();
							break;
						case Price:
							price = formatter.formatCellValue(cell).trim();
							break;
						case URL1:
							url1 = cell.getRichStringCellValue().getString().trim();
							break;
						// The product is created at this column, so every column before it must
						// already have been read. ShopCategory and ProductID come later, so
						// addObject still receives an empty shop category, which is set
						// afterwards.
						case Buttontext1:
							text1 = cell.getRichStringCellValue().getString().trim();
							if (!url1.isEmpty()) {
								ProductLink pdl = new ProductLink(url1, text1);
								buttons.add(pdl);
							}

							// At this point buttons holds at most the first link; null means the
							// row was rejected, and the later update calls then do nothing.
							newlyCreated = addObject(phenotypeMimNumber, id, status, assocId1, assocId2, assocId3,
									norvivelName, shopCategory, productName, medicalIntro, title, priority, specialOffer,
									discount, picture, description, price, countriesStr, buttons, targetCollection);
							break;
						case URL2:
							url2 = cell.getRichStringCellValue().getString().trim();
							break;
						case Buttontext2:
							text2 = cell.getRichStringCellValue().getString().trim();
							// Text without a URL adds no link; a blank URL2 cell leaves url2 at
							// its reset empty value.
							if (!url2.isEmpty()) {
								ProductLink pdl = new ProductLink(url2, text2);
								buttons.add(pdl);
							}
							// Re-attaches the grown list so that the product created at
							// Buttontext1 carries links 2 to 4 as well.
							updateButtons(newlyCreated, buttons);
							break;
						case URL3:
							url3 = cell.getRichStringCellValue().getString().trim();
							break;
						case Buttontext3:
							text3 = cell.getRichStringCellValue().getString().trim();
							if (!url3.isEmpty()) {
								ProductLink pdl = new ProductLink(url3, text3);
								buttons.add(pdl);
							}
							updateButtons(newlyCreated, buttons);
							break;
						case URL4:
							url4 = cell.getRichStringCellValue().getString().trim();
							break;
						case Buttontext4:
							text4 = cell.getRichStringCellValue().getString().trim();
							if (!url4.isEmpty()) {
								ProductLink pdl = new ProductLink(url4, text4);
								buttons.add(pdl);
							}
							updateButtons(newlyCreated, buttons);
							break;
						case ShopCategory:
							shopCategory = cell.getRichStringCellValue().getString().trim();
							if (newlyCreated != null)
								newlyCreated.setShopCategory(shopCategory);
							break;
						case ProductID:
							// An evaluator is passed so that a formula cell renders its computed
							// value rather than the formula text.
							FormulaEvaluator evaluator = wb.getCreationHelper().createFormulaEvaluator();
							productId = formatter.formatCellValue(cell, evaluator);
							updateProductID(newlyCreated, productId);
							break;
						}
					}
				}

			}
		} finally {
			close(wb);
		}

		return targetCollection;
	}

	/**
	 * A blank or missing product id is taken from the button URLs instead; if none carries one,
	 * null is stored as the ASIN.
	 */
	private void updateProductID(AffiliateProduct newlyCreated, String productId) {
		if (newlyCreated != null) {
			if (productId == null || productId.isEmpty())
				productId = retrieveFromUrl(newlyCreated);
			newlyCreated.setASIN(productId);
		}
	}

	/**
	 * Reads the creativeASIN query parameter of every link without stopping at the first, so when
	 * links 1 and 3 both carry one, link 3's value is returned; null if no link has it.
	 */
	private String retrieveFromUrl(AffiliateProduct newlyCreated) {
		String productId = null;
		for (ProductLink lnk : newlyCreated.getButtons()) {
			String url = lnk.getUrl();
			UriComponents components = UriComponentsBuilder.fromUriString(url).build();

			MultiValueMap<String, String> queryParams = components.getQueryParams();
			List<String> res = queryParams.get("creativeASIN");
			if (res != null && res.size() > 0)
				productId = res.get(0);
		}
		return productId;
	}

	private void updateButtons(AffiliateProduct newlyCreated, ArrayList<ProductLink> buttons) {
		if (newlyCreated != null)
			newlyCreated.setButtons(buttons);
	}

	/**
	 * Checks run in this order: a row with both names empty is skipped silently as a blank line,
	 * then a zero MIM number, an empty product name and a missing link are each logged. Because
	 * this is called at Buttontext1, a row passes only if URL1 was filled in.
	 */
	private AffiliateProduct addObject(int phenotypeMimNumber, long id, String status, int assocId1, int assocId2,
			int assocId3, String norvivelName, String shopCategory, String productName, String medicalIntro,
			String title, int priority, String specialOffer, Integer discount, String picture, String description,
			String price, String countriesStr, ArrayList<ProductLink> buttons,
			Hashtable<Integer, List<AffiliateProduct>> targetCollection) {

		if (norvivelName.isEmpty() && productName.isEmpty()) { // empty line, just skip it
			return null;
		}

		if (phenotypeMimNumber == 0) {
			logger.error("Failed to add affiliate product to configuration: phenotypeMimNumber is 0.");
			return null;
		}

		if (productName.isEmpty()) {
			logger.error("Failed to add affiliate product to configuration: The product name cannot be empty. Phenotype="
					+ phenotypeMimNumber + ". NorvivelName=" + norvivelName);
			return null;
		}

		if (buttons.isEmpty()) {
			logger.error(
					"Failed to add affiliate product to configuration: At least one URL to product should be defined. Phenotype="
							+ phenotypeMimNumber + ". NorvivelName=" + norvivelName + " ProductName=" + productName);
			return null;
		}

		// Non-positive ids are dropped, and the rest keep their column order, so ids 5, 0 and 9
		// give the list [5, 9].
		List<Integer> assocIDs = new ArrayList<Integer>();
		if (assocId1 > 0)
			assocIDs.add(assocId1);
		if (assocId2 > 0)
			assocIDs.add(assocId2);
		if (assocId3 > 0)
			assocIDs.add(assocId3);

		// The list for a MIM number is created on first use; rows are appended without any
		// duplicate check, so two rows with the same id both stay.
		List<AffiliateProduct> data = targetCollection.get(phenotypeMimNumber);
		if (data == null) {
			data = new ArrayList<AffiliateProduct>();
			targetCollection.put(phenotypeMimNumber, data);
		}

		AffiliateProduct product = new AffiliateProduct(phenotypeMimNumber, id, status, norvivelName, shopCategory,
				productName, medicalIntro, title, priority, specialOffer, discount, picture, description, price);
		product.setButtons(buttons);
		product.setAssocIds(assocIDs);

		ArrayList<String> countries = new ArrayList<String>();
		product.setCountries(countries);

		// Example: "DE|FR||US" gives DE, FR and US. An empty cell splits to a single empty string
		// that is filtered out, leaving an empty list, which the country filters treat as every
		// country.
		String[] countryParts = countriesStr.split("\\|");
		for (String curr : countryParts) {
			// don't add empty string
			if (!curr.isEmpty())
				countries.add(curr);
		}

		data.add(product);
		return product;
	}

	/**
	 * Returns the cached list itself rather than a copy, or null when the TPC is unknown or
	 * neither the MIM number nor its master has products.
	 */
	@Override
	public List<AffiliateProduct> getProducts(int phenotypeMimNumber, int tpcId) {
		List<AffiliateProduct> result = null;
		Hashtable<Integer, List<AffiliateProduct>> collection = model.get(tpcId);
		if (collection != null) {
			result = collection.get(phenotypeMimNumber);
			if (result == null) {
				result = collection.get(condGroupService.getMasterMimNumber(phenotypeMimNumber, tpcId));
			}
		}
		return result;
	}

	@Override
	public List<AffiliateProduct> getProducts(int phenotypeMimNumber, int tpcId, String country) {
		List<AffiliateProduct> result = null;
		Hashtable<Integer, List<AffiliateProduct>> collection = model.get(tpcId);
		if (collection != null) {
			result = collection.get(phenotypeMimNumber);
			if (result == null) {
				result = collection.get(condGroupService.getMasterMimNumber(phenotypeMimNumber, tpcId));
			}
		}
		
		// A null or empty country returns the lookup unfiltered. Otherwise, with country "FR",
		// products listing DE|FR or no countries are kept and a DE-only product is dropped.
		if (country != null && !country.isEmpty() && result != null) {
			return result.stream() // convert list to stream
					.filter(line -> line.getCountries().size()==0 || line.getCountries().contains(country))
					.collect(Collectors.toList());
		}

		return result;
	}

	/**
	 * Groups the country-filtered products by shop category and returns them in the fixed order
	 * written below, leaving out empty categories. A product whose category maps to none of these
	 * seven constants is grouped but never returned.
	 */
	@Override
	public List<AffiliateCategory> getProductsWithCategory(int phenotypeMimNumber, int tpcId, String country) {

		List<AffiliateCategory> res = new ArrayList<AffiliateCategory>();
		HashMap<ShopCategories, List<AffiliateProduct>> prodMap = new HashMap<ShopCategories, List<AffiliateProduct>>();

		List<AffiliateProduct> products = getProducts(phenotypeMimNumber, tpcId, country);
		if (products == null)
			return res;

		for (AffiliateProduct product : products) {
			String shopCategory = product.getShopCategory();
			ShopCategories cat = ShopCategories.getByDisplay(shopCategory);

			List<AffiliateProduct> prodlist = prodMap.get(cat);
			if (prodlist == null) {
				prodlist = new ArrayList<AffiliateProduct>();
				prodMap.put(cat, prodlist);
			}
			prodlist.add(product);
		}

		checkNullAdd(createCategory(ShopCategories.SpecialOffers, prodMap.get(ShopCategories.SpecialOffers)), res);
		checkNullAdd(createCategory(ShopCategories.Nutrition, prodMap.get(ShopCategories.Nutrition)), res);
		checkNullAdd(createCategory(ShopCategories.Lifestyle, prodMap.get(ShopCategories.Lifestyle)), res);
		checkNullAdd(createCategory(ShopCategories.Medicine, prodMap.get(ShopCategories.Medicine)), res);
		checkNullAdd(createCategory(ShopCategories.Education_Awareness, prodMap.get(ShopCategories.Education_Awareness)),
				res);
		checkNullAdd(createCategory(ShopCategories.Services, prodMap.get(ShopCategories.Services)), res);
		checkNullAdd(createCategory(ShopCategories.More, prodMap.get(ShopCategories.More)), res);

		return res;
	}

	private void checkNullAdd(AffiliateCategory category, List<AffiliateCategory> res) {
		if (category != null)
			res.add(category);
	}

	/**
	 * Returns null for a missing or empty group so that checkNullAdd leaves that category out.
	 */
	private AffiliateCategory createCategory(ShopCategories cat, List<AffiliateProduct> res) {
		if (res == null || res.isEmpty())
			return null;

		AffiliateCategory affcat = new AffiliateCategory();
		affcat.setName(cat);
		affcat.getProducts().addAll(res);
		return affcat;

	}

	/**
	 * Searches the unfiltered list, with no country applied, and returns the first product whose
	 * id matches, or null.
	 */
	@Override
	public AffiliateProduct getProductById(int phenotypeMimNumber, int tpcId, long productId) {
		List<AffiliateProduct> products = getProducts(phenotypeMimNumber, tpcId);
		if (products == null)
			return null;

		return products.stream().filter(t -> t.getId() == productId).findFirst().orElse(null);
	}

	@Override
	public List<String> getItemsNamesByProfileId(long profile) {
		return this.topItemsPerProfile.getItemsNamesByProfileId(profile);
	}

	@Override
	public List<String> getItemsNamesByCondition(int condition, int tpc) {
		int[] conditions = this.tpcGroups.getArrayOfConditionsById(condition, tpc);
		return this.topItemsPerCondition.getItemsNamesByCondition(conditions, tpc);
	}

	/**
	 * Counts what getProducts with a country would return, but yields 0 when the country is null
	 * or empty or when no list is found.
	 */
	@Override
	public long productsAmount(int phenotypeMimNumber, int tpcId, String country) {
		List<AffiliateProduct> result = null;
		Hashtable<Integer, List<AffiliateProduct>> collection = model.get(tpcId);
		if (collection != null) {
			result = collection.get(phenotypeMimNumber);
			if (result == null) {
				result = collection.get(condGroupService.getMasterMimNumber(phenotypeMimNumber, tpcId));
			}
		}

		if (country != null && !country.isEmpty() && result != null) {
			return result.stream().filter(line -> line.getCountries().size()==0 || line.getCountries().contains(country)).count();
		}

		return 0;
	}

	/**
	 * Lists only MIM numbers that have at least one accepted product for this TPC, with no master
	 * fallback; null when the TPC was never loaded.
	 */
	@Override
	public List<Integer> getConditions(int tpcId) {

		Hashtable<Integer, List<AffiliateProduct>> collection = model.get(tpcId);

		if (collection != null) {
			return collection.keySet().stream().collect(Collectors.toList());
		}
		return null;
	}

	@Override
	public String getURLSuffix() {
		return URL_SUFFIX;
	}

	@Override
	public Logger getLogger() {
		return AffiliateNetworkServiceImpl.logger;
	}

	public String getAffiliateNetworkBucketName() {
		return affiliateNetworkBucketName;
	}

	/**
	 * Takes effect only for load calls made after it is set; products already in the model stay as
	 * they are.
	 */
	public void setAffiliateNetworkBucketName(String affiliateNetworkBucketName) {
		this.affiliateNetworkBucketName = affiliateNetworkBucketName;
	}

}
